/*
 * Binds each Giftpkg into a row of the item_giftpkg_large layout, which BaseQuickAdapter inflates
 * and passes to convert along with the item for that position. The icon goes through the shared
 * ImageLoaderHelper, with one mipmap as both placeholder and error image. The texts are then
 * filled from the item. The operate button is registered as a child click, so the adapter's
 * child-click listener receives its taps.
 */
package com.lanrenia.mgame.apt;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrenia.android.imageloader.ImageLoader;
import com.lanrenia.android.imageloader.ImageLoaderHelper;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.model.Giftpkg;

public class GiftpkgAdapter extends BaseQuickAdapter<Giftpkg, GiftpkgAdapter.ViewHolder> {
    public static final String TAG = "GiftpkgAdapter";

    private Context mContext;

    public GiftpkgAdapter(Context context) {
        super(R.layout.item_giftpkg_large);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, Giftpkg item) {
        // Keeps the bound item on the holder so toString can report it; it stays null until the
        // first bind.
        holder.mItem = item;

        ImageLoaderHelper.getInstance().loadImage(mContext, new ImageLoader.Builder()
                .url(item.getAppicon())
                .placeHolder(R.mipmap.ic_game_144x144)
                .error(R.mipmap.ic_game_144x144)
                .imgView(holder.mImgIcon)
                .strategy(ImageLoaderHelper.getInstance().getDefaultStrategy(mContext)).build());

        // Joins the app name and the count, e.g. name "Star" with count 3 shows "Star (3)".
        holder.mTVTitle.setText(item.getAppname() + " (" + item.getCount() + ")");
        holder.mTVDescription.setText(item.getDes());
        holder.mTVHint.setText(item.getContent());
        holder.addOnClickListener(R.id.item_giftpkg_btn_operate);
    }

    public class ViewHolder extends BaseViewHolder {

        public final View mItemView;
        public final ImageView mImgIcon;
        public final TextView mTVTitle;
        public final TextView mTVDescription;
        public final TextView mTVHint;
        public final Button mBtnOperate;
        public Giftpkg mItem;

        public ViewHolder(View view) {
            super(view);
            // itemView is the view handed to super, so this is the same row root as the
            // constructor argument.
            mItemView = itemView;
            mImgIcon = (ImageView) view.findViewById(R.id.item_giftpkg_img_icon);
            mTVTitle = (TextView) view.findViewById(R.id.item_giftpkg_tv_title);
            mTVDescription = (TextView) view.findViewById(R.id.item_giftpkg_tv_description);
            mTVHint = (TextView) view.findViewById(R.id.item_giftpkg_tv_hint);
            mBtnOperate = (Button) view.findViewById(R.id.item_giftpkg_btn_operate);
        }

        @Override
        public String toString() {
            // Reads mItem, which only convert sets, so calling this before the first bind throws
            // NullPointerException.
            return super.toString() + " '" + mItem.toString() + "'";
        }
    }
}
