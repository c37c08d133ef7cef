/*
 * Binds game categories. Each row shows the category icon and name and a horizontal nested list of
 * its subclasses. One listener is shared by all the nested lists: a tap opens GameActivity with
 * the category at superPosition, that category's subclass list and a tab position, then logs a
 * stats event with the subclass name. superPosition changes only through setSuperPosition and is 0
 * until it is set.
 */
package com.lanrenia.mgame.apt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrenia.android.statistics.StatsPlugin;
import com.lanrenia.android.util.RUtils;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.app.game.GameActivity;
import com.lanrenia.mgame.android.widget.DividerItemDecoration1;
import com.lanrenia.mgame.data.model.GameType;

import java.util.HashMap;

public class GameTypeAdapter extends BaseQuickAdapter<GameType, GameTypeAdapter.ViewHolder> {
    public static final String TAG = "GameTypeAdapter";
    private Context mContext;
    /**
     * Replaced on every bind, so it holds the sub-adapter of the row bound last.
     */
    private GameTypeSubAdapter mSubAdapter;
    private int superPosition;

    public GameTypeAdapter(Context context) {
        super(R.layout.item_gametype);
        this.mContext = context;

    }

    @Override
    protected void convert(ViewHolder holder, GameType item) {
        holder.mItem = item;
        holder.mImgIcon.setImageResource(RUtils.mipmap(item.getIcon()));
        holder.mTVName.setText(item.getName());
        // set subclass
        mSubAdapter = new GameTypeSubAdapter(mContext, item.getSubclass());
        mSubAdapter.setOnItemClickListener(mItemClickListener);
        holder.mRVSubclass.setAdapter(mSubAdapter);
        // A recycled row keeps its divider; adding one on every bind would widen the gaps.
        if (holder.mRVSubclass.getItemDecorationCount() == 0) {
            holder.mRVSubclass.addItemDecoration(new DividerItemDecoration1(
                    mContext, LinearLayoutManager.HORIZONTAL));
        }
        // A tap on the category header goes to the adapter's child-click listener, not to the
        // subclass listener.
        holder.addOnClickListener(R.id.item_gametype_ll_superclass);
    }

    private OnItemClickListener mItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(mContext, GameActivity.class);
            Bundle bundle = new Bundle();
            // The category comes from superPosition, not from the tapped nested list, so it is
            // right only if superPosition was set for that row.
            bundle.putParcelable("KEY_SUPERCLASS", getData().get(getSuperPosition()));
            bundle.putParcelableArrayList("KEY_TAB_DATA", getData().get(getSuperPosition()).getSubclass());
            // Subclass index plus one: tapping the first subclass (index 0) sends tab position 1.
            bundle.putInt("KEY_TAB_POSITION", (position+1));
            intent.putExtra("KEY_EXTRAS_BUNDLE", bundle);
            mContext.startActivity(intent);

            HashMap<String, String> map = new HashMap<>();
            // The tapped row's own sub-adapter: mSubAdapter is the row bound last.
            map.put("name", ((GameType.SubClass) adapter.getData().get(position)).getName());
            StatsPlugin.getInstance().onEvent("CLICK_GAMETYPE_TYPE", map);
        }
    };

    public int getSuperPosition() {
        return superPosition;
    }

    public void setSuperPosition(int superPosition) {
        this.superPosition = superPosition;
    }

    public class ViewHolder extends BaseViewHolder {
        public GameType mItem;

        public final View mItemView;
        public final LinearLayout mLLSuperclass;
        public final ImageView mImgIcon;
        public final TextView mTVName;
        public final RecyclerView mRVSubclass;

        public ViewHolder(View view) {
            super(view);
            mItemView = view;
            mLLSuperclass = (LinearLayout) view.findViewById(R.id.item_gametype_ll_superclass);
            mImgIcon = (ImageView) view.findViewById(R.id.item_gametype_img_icon);
            mTVName = (TextView) view.findViewById(R.id.item_gametype_tv_name);
            mRVSubclass = (RecyclerView) view.findViewById(R.id.item_gametype_rv);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mItem.toString() + "'";
        }
    }
}
