/*
 * Binds game rows that show an icon loaded as a circle, the game's name, and a hook mark for the
 * selected state, and it can restyle one visible row without rebinding the whole list. convert
 * fills a row and then calls updateItemView, which stores the holder as the row view's tag. The
 * position-based updateItemView later reads that tag back from the on-screen child and restyles
 * the row in place.
 */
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

public class FollowGameAdapter extends BaseQuickAdapter<Game, FollowGameAdapter.ViewHolder> {
    public static final String TAG = FollowGameAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * The list this adapter feeds; its layout manager must be a LinearLayoutManager for the
     * position-based refresh to work.
     */
    private RecyclerView mRV;

    public FollowGameAdapter(Context context, RecyclerView rv) {
        super(R.layout.item_follow_game);
        mContext = context;
        mRV = rv;
    }

    @Override
    protected void convert(FollowGameAdapter.ViewHolder holder, Game item) {
        holder.mItem = item;
        ImageLoaderHelper.getInstance().loadCircleImage(mContext,
                new ImageLoader.Builder()
                        .url(item.getAppIcon())
                        .placeHolder(R.mipmap.ic_game_144x144)
                        .error(R.mipmap.ic_game_144x144)
                        .imgView(holder.mImgIcon)
                        .strategy(0).build());
        holder.mTVName.setText(item.getAppName());

        updateItemView(holder, item);
    }

    protected void updateItemView(ViewHolder holder, Game item) {
        // The tag lets the position-based refresh recover this holder from the row view alone.
        holder.mItemView.setTag(holder);
        if (item.isSelect()) {
            holder.mImgHook.setVisibility(View.VISIBLE);
            holder.mImgIcon.setAlpha(255);
            holder.mTVName.setEnabled(true);
        } else {
            holder.mImgHook.setVisibility(View.GONE);
            // Unselected rows are dimmed: the icon alpha drops from the full 255 to 125 and the
            // name is disabled.
            holder.mImgIcon.setAlpha(125);
            holder.mTVName.setEnabled(false);
        }
    }

    public void updateItemView(int position) {
        LinearLayoutManager llm = (LinearLayoutManager) mRV.getLayoutManager();
        int firstPos = llm.findFirstVisibleItemPosition();
        int lastPos = llm.findLastVisibleItemPosition();
        View vItemLayout = null;
        // Child indices count only attached rows, starting from the first visible one. With rows 5
        // to 9 on screen, position 7 maps to child 2. A row off screen is left alone and picks up
        // the new state when it is next bound.
        if (position >= firstPos && position <= lastPos) {//如果要刷新的position在当前显示的范围内
            vItemLayout = mRV.getChildAt(position - firstPos);
        }
        if (vItemLayout != null) {
            ViewHolder holder = (ViewHolder) vItemLayout.getTag();
            if (holder != null) {
                Game item = getData().get(position);
                updateItemView(holder, item);
            }
        }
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
