/*
 * Binds each Giftpkg.Child into the same item_giftpkg_large row layout that whole packages use, so
 * a child entry has the same row structure as a package. convert loads the child's icon through
 * the shared ImageLoaderHelper and fills the name and content texts. It then sets the button label
 * from R.string.giftpkg_get_right_now and registers the button as a child click for the adapter's
 * listener.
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

public class GiftpkgChildAdapter extends BaseQuickAdapter<Giftpkg.Child, GiftpkgChildAdapter.ViewHolder> {
    public static final String TAG = "GiftpkgChildAdapter";

    private Context mContext;

    public GiftpkgChildAdapter(Context context) {
        super(R.layout.item_giftpkg_large);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, Giftpkg.Child item) {
        // Stored so toString can include the bound child; null until the first bind.
        holder.mItem = item;

        ImageLoaderHelper.getInstance().loadImage(mContext, new ImageLoader.Builder()
                .url(item.getIcon())
                .placeHolder(R.mipmap.ic_game_144x144)
                .error(R.mipmap.ic_game_144x144)
                .imgView(holder.mImgIcon)
                .strategy(ImageLoaderHelper.getInstance().getDefaultStrategy(mContext)).build());

        holder.mTVTitle.setText(item.getName());
        holder.mTVDescription.setText(item.getContent());
        holder.mTVHint.setText(item.getContent());
        // The label is set on every bind, so a recycled row never keeps a label from another item.
        holder.mBtnOperate.setText(R.string.giftpkg_get_right_now);
        holder.addOnClickListener(R.id.item_giftpkg_btn_operate);
    }


    public class ViewHolder extends BaseViewHolder {

        public final View mItemView;
        public final ImageView mImgIcon;
        public final TextView mTVTitle;
        public final TextView mTVDescription;
        public final TextView mTVHint;
        public final Button mBtnOperate;
        public Giftpkg.Child mItem;

        public ViewHolder(View view) {
            super(view);
            // Unlike GiftpkgAdapter's holder, this keeps the constructor argument directly; it is
            // the same view as itemView.
            mItemView = view;
            mImgIcon = (ImageView) view.findViewById(R.id.item_giftpkg_img_icon);
            mTVTitle = (TextView) view.findViewById(R.id.item_giftpkg_tv_title);
            mTVDescription = (TextView) view.findViewById(R.id.item_giftpkg_tv_description);
            mTVHint = (TextView) view.findViewById(R.id.item_giftpkg_tv_hint);
            mBtnOperate = (Button) view.findViewById(R.id.item_giftpkg_btn_operate);
        }

        @Override
        public String toString() {
            // Depends on mItem, which only convert assigns, so calling this on a holder that was
            // never bound throws NullPointerException.
            return super.toString() + " '" + mItem.toString() + "'";
        }
    }
}
