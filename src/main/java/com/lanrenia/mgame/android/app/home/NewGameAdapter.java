/*
 * Binds Game items to new-release rows showing icon, name, server name, start time and an operate
 * button whose look comes from ApkStatusUtil. convert draws the whole row, tags the row view with
 * its holder and tags the button with its Game. updateItemView(DownloadInfo) finds the game
 * matching a download update and copies its status and package name into the list. It then redraws
 * that row's button if the row is on screen.
 */
package com.lanrenia.mgame.android.app.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrenia.android.imageloader.ImageLoader;
import com.lanrenia.android.imageloader.ImageLoaderHelper;
import com.lanrenia.android.util.ApkStatusUtil;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.service.DownloadCenterService;
import com.lanrenia.mgame.data.model.DownloadInfo;
import com.lanrenia.mgame.data.model.Game;

/**
 * 新品首发
 */

public class NewGameAdapter
        extends BaseQuickAdapter<Game, NewGameAdapter.ViewHolder> {
    public static final String TAG = NewGameAdapter.class.getSimpleName();
    private Context mContext;
    private RecyclerView mRV;

    public NewGameAdapter(Context context,
                          RecyclerView rv) {
        super(R.layout.item_new_game);
        mContext = context;
        mRV = rv;
    }

    @Override
    protected void convert(ViewHolder holder, Game item) {
        holder.mItem = item;
        ImageLoaderHelper.getInstance().loadImage(mContext,
                new ImageLoader.Builder()
                        .url(item.getAppIcon())
                        .placeHolder(R.mipmap.ic_game_144x144)
                        .error(R.mipmap.ic_game_144x144)
                        .imgView(holder.mImgIcon)
                        .strategy(ImageLoaderHelper.getInstance().getDefaultStrategy(mContext))
                        .build());
        holder.mTVName.setText(item.getAppName());
        holder.mTVDescription.setText(item.getServiceName());
        holder.mTVDate.setText(item.getStartTimeWrapper());
        // Button taps go to the base adapter's child-click listener. The Game tagged on the button
        // below lets a handler read the item straight from the view.
        holder.addOnClickListener(R.id.btn_operate);
        updateItemView(holder, item);
    }

    private void updateItemView(ViewHolder holder, Game item) {
        holder.mItemView.setTag(holder);
        // Re-tagging on every bind keeps the button pointing at the current item after the row is
        // recycled.
        holder.mBtnOperate.setTag(item);
        // Items of type 1 always get the fixed status 8, whatever their own status value. Every
        // other type shows item.getStatus().
        if (item.getType() == 1) {
            ApkStatusUtil.setButtonStatus(mContext, holder.mBtnOperate, 8);
        } else {
            ApkStatusUtil.setButtonStatus(mContext, holder.mBtnOperate, item.getStatus());
        }
    }

    public void updateItemView(DownloadInfo downloadInfo) {
        int position = -1;
        Game tmpGameInfo = null;
        // A linear scan that stops at the first game isSameDownloadInfo reports as matching, so
        // later duplicates are not updated.
        for (int i = 0; i < getData().size(); i++) {
            tmpGameInfo=getData().get(i);
            if (DownloadCenterService.getInstance().isSameDownloadInfo(downloadInfo, tmpGameInfo)) {
                // The list item is updated even when its row is off screen, so a later convert
                // shows the new status.
                tmpGameInfo.setStatus(downloadInfo.getStatus());
                tmpGameInfo.setPackageName(downloadInfo.getPackageName());
                position=i;
                break;
            }
        }
        // When nothing matches, position stays -1, which normally lies below the first visible
        // position, so no row is redrawn. The cast requires a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRV.getLayoutManager();
        //获取第一个可见view的位置
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        //获取最后一个可见view的位置
        int lastPos = layoutManager.findLastVisibleItemPosition();
        View view = null;
        if (position >= firstPos && position <= lastPos) {
            // The child index is the offset from the first visible row. For example, position 7
            // with first visible position 4 gives child 3.
            view = mRV.getChildAt(position - firstPos);
        }
        if (view != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder != null) {
                updateItemView(holder, tmpGameInfo);
            }
        }
    }

    public class ViewHolder extends BaseViewHolder {
        public final View mItemView;
        public final ImageView mImgIcon;
        public final TextView mTVName;
        public final TextView mTVDescription;
        public final TextView mTVDate;
        public final Button mBtnOperate;
        public Game mItem;

        public ViewHolder(View view) {
            super(view);
            mItemView = view;
            mImgIcon = (ImageView) view.findViewById(R.id.img_icon);
            mTVName = (TextView) view.findViewById(R.id.tv_name);
            mTVDescription = (TextView) view.findViewById(R.id.tv_description);
            mTVDate = (TextView) view.findViewById(R.id.tv_date);
            mBtnOperate = (Button) view.findViewById(R.id.btn_operate);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mItem.toString() + "'";
        }
    }
}
