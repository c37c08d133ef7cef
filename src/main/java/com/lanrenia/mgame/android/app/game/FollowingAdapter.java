package com.lanrenia.mgame.android.app.game;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanrenia.android.imageloader.ImageLoader;
import com.lanrenia.android.imageloader.ImageLoaderHelper;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.model.Game;

/**
 * 我关注的游戏（关注管理），行同FollowGameAdapter。选中（isSelect）表示仍在关注；长按进入操作模式后，
 * 点图标切换选中，取消选中的游戏在提交时取消关注。
 */
public class FollowingAdapter extends FollowGameAdapter {
    public static final String TAG = FollowingAdapter.class.getSimpleName();
    private Context mContext;
    private boolean isShowOperate;

    public FollowingAdapter(Context context, RecyclerView rv) {
        super(context, rv);
        mContext = context;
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
     * In operate mode a followed row shows the hook and a row queued for unfollow is faded;
     * outside it every row looks followed, without the hook.
     */
    @Override
    protected void updateItemView(ViewHolder holder, Game item) {
        super.updateItemView(holder, item);
        if (!isShowOperate) {
            holder.mImgHook.setVisibility(View.GONE);
            holder.mImgIcon.setAlpha(255);
            holder.mTVName.setEnabled(true);
        }
    }

    public void setShowOperate(boolean showOperate) {
        isShowOperate = showOperate;
    }
}
