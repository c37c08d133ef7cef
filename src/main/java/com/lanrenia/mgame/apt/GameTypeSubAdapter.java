/*
 * Adapter for one category's subclasses, each row showing a subclass name in
 * item_gametype_subclass. GameTypeAdapter makes one per category row and gives it the shared
 * listener that handles taps.
 */
package com.lanrenia.mgame.apt;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.model.GameType;

import java.util.List;

public class GameTypeSubAdapter extends BaseQuickAdapter<GameType.SubClass, GameTypeSubAdapter.ViewHolder> {
    public final String TAG = "GameTypeSubAdapter";
    private Context mContext;

    /**
     * Keeps the same list passed to the base adapter; nothing in this class reads it.
     */
    private final List<GameType.SubClass> mValues;

    public GameTypeSubAdapter(Context context, List<GameType.SubClass> items) {
        super(R.layout.item_gametype_subclass, items);
        mValues = items;
        this.mContext = context;

    }

    @Override
    protected void convert(ViewHolder holder, GameType.SubClass item) {
        holder.mItem = item;
        // Only the name is shown; the row click is handled through the listener set by
        // GameTypeAdapter.
        holder.mTVSubclass.setText(item.getName());
    }

    public class ViewHolder extends BaseViewHolder {
        public GameType.SubClass mItem;

        public final View mItemView;
        public final TextView mTVSubclass;

        public ViewHolder(View view) {
            super(view);
            mItemView = view;
            mTVSubclass = (TextView) view.findViewById(R.id.item_gametype_tv_subclass);
        }

        @Override
        public String toString() {
            // mItem is set only in convert, so this relies on the holder having been bound.
            return super.toString() + " '" + mItem.toString() + "'";
        }
    }
}
