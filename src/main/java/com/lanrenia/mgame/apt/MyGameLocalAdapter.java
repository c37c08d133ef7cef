/*
 * Lists Game items with an operate button whose state follows the download center. convert binds
 * the icon, name and description, plus the app size for games that can update. It then calls the
 * private updateItemView, which copies any live download status from DownloadCenterService onto
 * the Game before styling the button. When a download changes, the public updateItemView finds the
 * matching Game and writes the new status and package name into it. If that row is on screen, the
 * button is restyled in place.
 */
package com.lanrenia.mgame.apt;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrenia.android.imageloader.ImageLoader;
import com.lanrenia.android.imageloader.ImageLoaderHelper;
import com.lanrenia.android.util.ApkStatusUtil;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.service.DownloadCenterService;
import com.lanrenia.mgame.data.model.ApkStatus;
import com.lanrenia.mgame.data.model.DownloadInfo;
import com.lanrenia.mgame.data.model.Game;

public class MyGameLocalAdapter extends BaseQuickAdapter<Game, MyGameLocalAdapter.ViewHolder> {
    public static final String TAG = "MyGameLocalAdapter";

    private Context mContext;
    private RecyclerView mListView;

    public MyGameLocalAdapter(Context context, RecyclerView listView) {
        super(R.layout.item_game_large);
        mContext = context;
        mListView = listView;
    }

    @Override
    protected void convert(ViewHolder holder, Game item) {
        holder.mItem = item;

        ImageLoaderHelper.getInstance().loadImage(mContext, new ImageLoader.Builder()
                .url(item.getAppIcon())
                .placeHolder(R.mipmap.ic_game_144x144)
                .error(R.mipmap.ic_game_144x144)
                .imgView(holder.mImgAppicon)
                .strategy(ImageLoaderHelper.getInstance().getDefaultStrategy(mContext)).build());

        holder.mTVAppname.setText(item.getAppName());
        holder.mTVDescription.setText(item.getDescription());

        // The hint is shown only for games that can update and hidden otherwise, so a recycled row
        // never keeps another game's size.
        if (item.isCanUpdate()) {
            holder.mTVApphint.setVisibility(View.VISIBLE);
            holder.mTVApphint.setText(item.getAppSize());
        } else {
            holder.mTVApphint.setVisibility(View.GONE);
        }

        holder.addOnClickListener(R.id.btn_operate);

        updateItemView(holder, item);
    }

    private void updateItemView(ViewHolder holder, Game gameInfo) {
        // updateItemView(DownloadInfo) reads this tag to get the holder back from a visible child.
        holder.mItemView.setTag(holder);

        holder.mBtnOperate.setTag(gameInfo);

        // When the service has a DownloadInfo for this game, its status overwrites the game's own,
        // so the button follows the live download; with none, the game's stored status is used.
        DownloadInfo downloadInfo = DownloadCenterService.getInstance().getDownloadInfo(gameInfo);
        if (downloadInfo != null) {
            gameInfo.setStatus(downloadInfo.getStatus());
            if (downloadInfo.getStatus() != ApkStatus.DOWNLOADED
                    && downloadInfo.getStatus() != ApkStatus.INSTALLED
                    && downloadInfo.getStatus() != ApkStatus.UNDOWNLOAD) {

            }
        }

        ApkStatusUtil.setButtonStatus(mContext, holder.mBtnOperate, gameInfo.getStatus());
    }

    public void updateItemView(DownloadInfo downloadInfo) {
        int position = -1;

        Game tmpGameInfo = null;
        // Stops at the first game the service treats as the same download and updates that data
        // item, so a later rebind also shows the new status.
        for (int i = 0; i < getData().size(); i++) {
            tmpGameInfo = getData().get(i);
            if( DownloadCenterService.getInstance().isSameDownloadInfo(downloadInfo, tmpGameInfo)){
                tmpGameInfo.setStatus(downloadInfo.getStatus());
                tmpGameInfo.setPackageName(downloadInfo.getPackageName());
                position = i;
                break;
            }
        }

        // When nothing matches, position stays -1, so no row is redrawn while the list has visible
        // rows.
        // Requires a LinearLayoutManager or a subclass. Any other manager throws
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mListView.getLayoutManager();
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();

        View view = null;
        if( position >= firstPos  && position <= lastPos ){
            // Converts the data position into a child index, e.g. first visible 2 and position 4
            // give child 2.
            view = mListView.getChildAt(position - firstPos);
        }

        if( view != null ){
            ViewHolder holder = (ViewHolder) view.getTag();
            // A row without a holder tag is left untouched; its Game already carries the new
            // status for the next bind.
            if (holder != null) {
                updateItemView(holder, tmpGameInfo);
            }
        }
    }

    /**
     * Inherits mItemView, mImgAppicon and mTVAppname from GameDownViewHolder, which convert and
     * updateItemView use alongside the fields below.
     */
    public class ViewHolder extends GameDownViewHolder {

        public final TextView mTVDescription;
        public final TextView mTVApphint;
        public final Button mBtnOperate;

        public Game mItem;

        public ViewHolder(View view) {
            super(view);
            mTVDescription = (TextView) view.findViewById(R.id.tv_description);
            mTVApphint = (TextView) view.findViewById(R.id.tv_hint);
            mBtnOperate = (Button) view.findViewById(R.id.btn_operate);
        }

        @Override
        public String toString() {
            // mItem is set only by convert, so this throws NullPointerException on a holder that
            // was never bound.
            return super.toString() + " '" + mItem.toString() + "'";
        }
    }
}
