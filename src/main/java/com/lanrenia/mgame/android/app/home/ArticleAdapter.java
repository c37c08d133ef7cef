/*
 * Binds Article items to fixed-size picture cards. Each card loads the article image with rounded
 * corners, shows the title and reports taps on its container. The card width and height are
 * computed once in the constructor from the screen width, so each card takes about half the
 * screen. convert then applies that size to every row.
 */
package com.lanrenia.mgame.android.app.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrenia.android.imageloader.ImageLoader;
import com.lanrenia.android.imageloader.ImageLoaderHelper;
import com.lanrenia.android.util.DisplayUtils;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.model.Article;

/**
 * 活动
 */

public class ArticleAdapter
        extends BaseQuickAdapter<Article, ArticleAdapter.ViewHolder> {
    public static final String TAG = ArticleAdapter.class.getSimpleName();
    private Context mContext;
    private RecyclerView mRV;
    int w,h;
    public ArticleAdapter(Context context,
                        RecyclerView rv) {
        super(R.layout.item_piece_single);
        mContext = context;
        mRV = rv;
        // The width is half the screen minus twice the space_size_2 dimension, and the height is
        // 0.77 of that. For a 1080 px screen and a 10 px dimension, w = 540 - 20 = 520 and h =
        // (int)(520 * 0.77) = 400.
        w=DisplayUtils.getScreenWidth(mContext)/2-
                mContext.getResources().getDimensionPixelSize(R.dimen.space_size_2)*2;
        h=(int)(w*0.77f);
    }

    @Override
    protected void convert(ViewHolder holder, Article item) {
        holder.mItem = item;
        ImageLoaderHelper.getInstance().loadRoundImage(mContext,
                new ImageLoader.Builder()
                        .url(item.getImage())
                        .placeHolder(R.mipmap.banner_312x202)
                        .error(R.mipmap.banner_312x202)
                        .imgView(holder.mImgPic)
                        .strategy(ImageLoaderHelper.getInstance().getDefaultStrategy(mContext))
                        .build());
        holder.mTVName.setText(item.getTitle());
        // Clicks on ll_container go to the base adapter's child-click listener, not to the row's
        // own item-click listener.
        holder.addOnClickListener(R.id.ll_container);

        //动态设置宽高
        RecyclerView.LayoutParams Params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        Params.height=h;
        Params.width=w;
        holder.itemView.setLayoutParams(Params);
    }

    public class ViewHolder extends BaseViewHolder {
        public final View mItemView;
        public final ImageView mImgPic;
        public final TextView mTVName;
        public Article mItem;
        public ViewHolder(View view) {
            super(view);
            mItemView = view;
            mImgPic = (ImageView) view.findViewById(R.id.img_picture);
            mTVName = (TextView) view.findViewById(R.id.tv_name);

        }

        @Override
        public String toString() {
            return super.toString() + " '" + mItem.toString() + "'";
        }
    }
}
