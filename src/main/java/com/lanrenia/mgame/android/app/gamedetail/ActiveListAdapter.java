/*
 * Binds each Active record to one row of the item_active_single layout, showing its title, its
 * date and a rounded picture fetched through the image loader. convert fills a ViewHolder's views
 * and then stores the holder as the row view's tag. The public updateItemView(int) reads that tag
 * back, so a visible row can be refreshed from its adapter position without rebinding the whole
 * list. The RecyclerView given to the constructor must use a LinearLayoutManager, because
 * updateItemView casts its layout manager to that type.
 */
package com.lanrenia.mgame.android.app.gamedetail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrenia.android.imageloader.ImageLoader;
import com.lanrenia.android.imageloader.ImageLoaderHelper;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.model.Active;

/**
 * 游戏活动列表 Adapter.
 */

public class ActiveListAdapter extends BaseQuickAdapter<Active,
        ActiveListAdapter.ViewHolder> {

    public static final String TAG = "ActiveListAdapter";

    /**
     * Context used for every image load in convert.
     */
    private Context mContext;

    /**
     * Kept so updateItemView(int) can reach the layout manager and the currently attached child
     * views.
     */
    private RecyclerView mListView;


    public ActiveListAdapter(Context context, RecyclerView recyclerView) {
        super(R.layout.item_active_single);
        this.mContext = context;
        this.mListView = recyclerView;
    }

    @Override
    protected void convert(ViewHolder helper, Active item) {
        // Stored on the holder so toString can describe the bound item.
        helper.mItem = item;

        helper.mTVTitle.setText(item.getTitle());

        // The same banner drawable is the placeholder while loading and the fallback if the load
        // fails.
        ImageLoaderHelper.getInstance().loadRoundImage(mContext,
                new ImageLoader.Builder()
                        .url(item.getImage())
                        .placeHolder(R.mipmap.banner_312x202)
                        .error(R.mipmap.banner_312x202)
                        .imgView(helper.mImgPic)
                        .strategy(ImageLoaderHelper.getInstance().getDefaultStrategy(mContext))
                        .build());
        helper.mTVDate.setText(item.getDate2Show());
        // The hot text is cleared on every bind, so a recycled row never keeps a previous item's
        // value.
        helper.mTVHot.setText("");

        updateItemView(helper, item);
    }

    /**
     * Tagging the row view with its holder is what lets the public overload map a child view back
     * to its holder.
     */
    private void updateItemView(ViewHolder helper, Active item) {
        helper.mItemView.setTag(helper);
    }


    /**
     * 更新列表可视区域内的项
     */
    public void updateItemView(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mListView.getLayoutManager();

        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();

        View view = null;
        // Child views are indexed from the first visible position; for example, first visible 5
        // and position 7 give child 2. A position outside the visible range has no view, so
        // nothing is updated.
        if (position >= firstPos && position <= lastPos) {
            view = mListView.getChildAt(position - firstPos);
        }
        if (view != null) {
            // The tag is null if the row has not yet been bound by convert.
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder != null) {
                updateItemView(holder, getItem(position));
            }
        }
    }

    /**
     * Looks up the row's child views once per inflated view, so binding does not repeat
     * findViewById calls.
     */
    public class ViewHolder extends BaseViewHolder {

        public int position;

        public int id;

        public void update(int id, int position) {
            this.id = id;
            this.position = position;
        }

        public final View mItemView;
        public final TextView mTVFlag;
        public final TextView mTVTitle;
        public final TextView mTVDate;
        public final TextView mTVHot;
        public final ImageView mImgPic;

        private Active mItem;


        public ViewHolder(View view) {
            super(view);
            mItemView = view;
            mTVFlag = (TextView) view.findViewById(R.id.tv_flag);
            mTVTitle = (TextView) view.findViewById(R.id.tv_title);
            mTVDate = (TextView) view.findViewById(R.id.tv_date);
            mTVHot = (TextView) view.findViewById(R.id.tv_hot);
            mImgPic = (ImageView) view.findViewById(R.id.img_picture);
        }


        @Override
        public String toString() {
            // Appends the bound item's own string form in quotes, which relies on convert having
            // set mItem.
            return super.toString() + " '" + mItem.toString() + "'";
        }
    }
}
