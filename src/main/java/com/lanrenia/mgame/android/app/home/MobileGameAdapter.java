/*
 * Binds Game items to mobile-game rows showing an icon and a name. A selected item dims its icon,
 * shows the hook image and disables its name. convert draws the whole row and stores the holder as
 * the row view's tag. The public updateItemView(int) later uses that tag to redraw only the
 * selection state of one visible row, without a full rebind.
 */
package com.lanrenia.mgame.android.app.home;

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
 * 手机游戏
 */

public class MobileGameAdapter
        extends BaseQuickAdapter<Game, MobileGameAdapter.ViewHolder> {
    public static final String TAG = MobileGameAdapter.class.getSimpleName();
    private Context mContext;
    private RecyclerView mRV;

    public MobileGameAdapter(Context context,
                             RecyclerView rv) {
        super(R.layout.item_mobile_game);
        mContext = context;
        mRV = rv;
    }

    @Override
    protected void convert(ViewHolder holder, Game item) {
        holder.mItem = item;
        // Taps on the icon are reported through the base adapter's child-click listener.
        holder.addOnClickListener(R.id.img_icon);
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

    private void updateItemView(ViewHolder holder, Game item) {
        // This tag is how updateItemView(int) gets back from a RecyclerView child view to its
        // holder.
        holder.mItemView.setTag(holder);
        if (item.isSelect()) {
            holder.mImgHook.setVisibility(View.VISIBLE);
            // ImageView.setAlpha(int) takes 0 to 255, so 125 draws a selected icon at about half
            // opacity and 255 restores it fully.
            holder.mImgIcon.setAlpha(125);
            holder.mTVName.setEnabled(false);
        } else {
            holder.mImgHook.setVisibility(View.GONE);
            holder.mImgIcon.setAlpha(255);
            holder.mTVName.setEnabled(true);
        }
    }


    /**
     * Requires a LinearLayoutManager, since the cast fails otherwise. Rows off screen are left
     * alone and show the new state when convert next binds them. Example: with positions 3 to 8
     * visible, position 5 maps to child index 2.
     */
    public void updateItemView(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRV.getLayoutManager();
        //获取第一个可见view的位置
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        //获取最后一个可见view的位置
        int lastPos = layoutManager.findLastVisibleItemPosition();
        View view = null;
        if (position >= firstPos && position <= lastPos) {
            view = mRV.getChildAt(position - firstPos);
        }
        if (view != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder != null) {
                // Reads the item from getData at call time, so the caller must change isSelect on
                // that list item before calling.
                updateItemView(holder, getData().get(position));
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
