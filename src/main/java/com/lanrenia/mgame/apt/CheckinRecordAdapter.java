/*
 * Binds check-in records to item_checkin rows. Each row shows a day title and a month subtitle,
 * and its root layout is disabled when the record's status is 1. BaseQuickAdapter builds the
 * nested ViewHolder, which finds the three views once, and convert fills them for each record.
 */
package com.lanrenia.mgame.apt;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.model.CheckinRecord;

public class CheckinRecordAdapter extends BaseQuickAdapter<CheckinRecord, CheckinRecordAdapter.ViewHolder> {
    private final Context mContext;

    public CheckinRecordAdapter(Context context) {
        super(R.layout.item_checkin);
        this.mContext = context;

    }


    @Override
    protected void convert(ViewHolder holder, CheckinRecord item) {
        // Stored so toString can report the bound record.
        holder.mItem = item;
        // Day 0 hides the title and any other day shows it, so a recycled row is set either way.
        if (item.getDay() == 0) {
            holder.mTVTitle.setVisibility(View.GONE);
        } else {
            holder.mTVTitle.setVisibility(View.VISIBLE);
        }
        holder.mTVTitle.setText(item.getDayWrapper());
        holder.mTVSubTitle.setText(item.getMonthWrapper(mContext));
        // Both branches set the enabled flag, so a recycled row never keeps the state of the
        // record it showed before.
        if (item.getStatus() == 1) {
            holder.mLLRoot.setEnabled(false);
            holder.mLLRoot.setEnabled(false);
        } else {
            holder.mLLRoot.setEnabled(true);
            holder.mLLRoot.setEnabled(true);
        }
    }


    public class ViewHolder extends BaseViewHolder {
        public  CheckinRecord mItem;

        public final View mItemView;

        public final LinearLayout mLLRoot;
        public final TextView mTVTitle;
        public final TextView mTVSubTitle;

        public ViewHolder(View view) {
            super(view);
            mItemView = view;
            mLLRoot = (LinearLayout) view.findViewById(R.id.item_checkin_root);
            mTVTitle = (TextView) view.findViewById(R.id.item_checkin_tv_title);
            mTVSubTitle = (TextView) view.findViewById(R.id.item_checkin_tv_subtitle);
        }

        @Override
        public String toString() {
            // mItem is set only in convert, so this relies on the holder having been bound.
            return super.toString() + " '" + mItem.toString() + "'";
        }
    }


}
