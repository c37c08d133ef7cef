/*
 * Binds Article items to announcement rows in a RecyclerView, showing each article's title and
 * display date. BaseQuickAdapter inflates item_announcement and calls convert for each position
 * with a holder of the nested ViewHolder type. That holder looks up its two text views once, when
 * it is constructed.
 */
package com.lanrenia.mgame.android.app.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.model.Article;

/**
 * 公告
 */

public class AnnounceAdapter
        extends BaseQuickAdapter<Article, AnnounceAdapter.ViewHolder> {
    public final String TAG=AnnounceAdapter.class.getSimpleName();
    private Context mContext;
    private RecyclerView mRV;
    public AnnounceAdapter(Context context,
                        RecyclerView rv) {
        super(R.layout.item_announcement);
        mContext = context;
        mRV=rv;
    }

    @Override
    protected void convert(ViewHolder holder, Article item) {
        // Storing the item on the holder lets toString, and any code that only has the holder,
        // reach the article bound to that row.
        holder.mItem = item;
        holder.mTVName.setText(item.getTitle());
        holder.mTVDate.setText(item.getDate2Show());
    }

    public class ViewHolder extends BaseViewHolder {
        public final View mItemView;
        public final TextView mTVName;
        public final TextView mTVDate;
        public Article mItem;
        public ViewHolder(View view) {
            super(view);
            mItemView = view;
            mTVName = (TextView) view.findViewById(R.id.tv_name);
            mTVDate = (TextView) view.findViewById(R.id.tv_date);

        }

        @Override
        public String toString() {
            return super.toString() + " '" + mItem.toString() + "'";
        }
    }
}
