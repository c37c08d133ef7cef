package com.lanrenia.mgame.android.app.game;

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
import com.lanrenia.mgame.data.model.Game;

/**
 * 我关注的游戏（关注管理）。选中（isSelect）表示仍在关注；长按进入操作模式后，
 * 点图标切换选中，取消选中的游戏在提交时取消关注。
 */
public class FollowingAdapter extends BaseQuickAdapter<Game, FollowingAdapter.ViewHolder> {
    public static final String TAG = FollowingAdapter.class.getSimpleName();
    private Context mContext;
    private RecyclerView mRV;
    private boolean isShowOperate;

    public FollowingAdapter(Context context, RecyclerView rv) {
        super(R.layout.item_follow_game);
        mContext = context;
        mRV = rv;
    }

    @Override
    protected void convert(ViewHolder holder, Game item) {
        holder.mItem = item;
        // The icon becomes the toggle only in operate mode; before that a long press starts it.
        if (isShowOperate) {
            holder.addOnClickListener(R.id.img_icon);
        }
        ImageLoaderHelper.getInstance().loadImage(mContext,
                new ImageLoader.Builder()
                        .url(item.getAppIcon())
                        .placeHolder(R.mipmap.ic_game_144x144)
                        .error(R.mipmap.ic_game_144x144)
                        .imgView(holder.mImgIcon)
                        .strategy(0).build());
        holder.mTVName.setText(item.getAppName());
        updateItemView(holder, item);
    }

    /**
     * Outside operate mode every row looks followed. In operate mode a followed row shows the hook
     * and a row queued for unfollow is faded.
     */
    private void updateItemView(ViewHolder holder, Game item) {
        holder.mItemView.setTag(holder);
        boolean following = !isShowOperate || item.isSelect();
        holder.mImgHook.setVisibility(isShowOperate && item.isSelect() ? View.VISIBLE : View.GONE);
        holder.mImgIcon.setAlpha(following ? 255 : 125);
        holder.mTVName.setEnabled(following);
    }

    /**
     * Redraws one visible row in place. The RecyclerView must use a LinearLayoutManager (or
     * GridLayoutManager).
     */
    public void updateItemView(int position) {
        LinearLayoutManager llm = (LinearLayoutManager) mRV.getLayoutManager();
        int fristPos = llm.findFirstVisibleItemPosition();
        int lastPos = llm.findLastVisibleItemPosition();
        View view = null;
        if (position >= fristPos && position <= lastPos) {
            view = mRV.getChildAt(position - fristPos);
        }
        if (view != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder != null) {
                updateItemView(holder, getData().get(position));
            }
        }
    }

    public void setShowOperate(boolean showOperate) {
        isShowOperate = showOperate;
    }

    public class ViewHolder extends BaseViewHolder {
        public final View mItemView;
        public final ImageView mImgIcon;
        public final ImageView mImgHook;
        public final TextView mTVName;
        public Game mItem;

        public ViewHolder(View view) {
            super(view);
            mItemView = view;
            mImgIcon = (ImageView) view.findViewById(R.id.img_icon);
            mImgHook = (ImageView) view.findViewById(R.id.img_hook);
            mTVName = (TextView) view.findViewById(R.id.tv_name);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mItem.toString() + "'";
        }
    }
}
