/*
 * Binds Article items into item_information rows. The image is loaded through the shared
 * ImageLoaderHelper, with the 144x144 game mipmap as placeholder and error image. The row view is
 * also tagged with its position at bind time.
 */
package com.lanrenia.mgame.apt;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrenia.android.imageloader.ImageLoader;
import com.lanrenia.android.imageloader.ImageLoaderHelper;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.model.Article;

/**
 * Lists Article entries: image, title and date.
 */
public class InfoAdapter extends BaseQuickAdapter<Article, InfoAdapter.ViewHolder> {
    public static final String TAG = "InfoAdapter";
    /**
     * Passed to every image load so the loader and its default strategy use this adapter's
     * context.
     */
    private final Context mContext;

    public InfoAdapter(Context context) {
        super(R.layout.item_information);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, Article item) {
        // Kept for toString; null until convert first runs for this holder.
        holder.mItem = item;

        ImageLoaderHelper.getInstance().loadImage(mContext, new ImageLoader.Builder()
                .url(item.getImage())
                .placeHolder(R.mipmap.ic_game_144x144)
                .error(R.mipmap.ic_game_144x144)
                .imgView(holder.mImgIcon)
                .strategy(ImageLoaderHelper.getInstance().getDefaultStrategy(mContext)).build());

        holder.mTVTitle.setText(item.getTitle());
        holder.mTVDate.setText(item.getDate());
        // getLayoutPosition is read during the bind, so the tag holds the position as of this
        // bind. If items move without a rebind, the tag can differ from the row's current
        // position.
        holder.mItemView.setTag(holder.getLayoutPosition());
    }

    public class ViewHolder extends BaseViewHolder {
        public final View mItemView;
        public final ImageView mImgIcon;
        public final TextView mTVTitle;
        public final TextView mTVDate;
        public Article mItem;

        public ViewHolder(View view) {
            super(view);
            mItemView = view;
            mImgIcon = (ImageView) view.findViewById(R.id.item_info_img_icon);
            mTVTitle = (TextView) view.findViewById(R.id.item_info_tv_title);
            mTVDate = (TextView) view.findViewById(R.id.item_info_tv_date);
        }

        @Override
        public String toString() {
            // Needs mItem, which only convert sets; before the first bind this throws
            // NullPointerException.
            return super.toString() + " '" + mItem.toString() + "'";
        }
    }
}
