/*
 * Lists the download center's entries and keeps their rows current while downloads progress.
 * setValues runs from the constructor and again on each later call. It rebuilds the list from the
 * static downloading, downloaded and update maps in DownloadCenterService and hands that list to
 * the adapter. convert binds a whole row, including the icon, then delegates the status-dependent
 * views to the private updateItemView. The public updateItemView overloads find a visible row by
 * item or by position and rerun only that status part on its existing views, with no notify call,
 * so the icon is not reloaded.
 */
package com.lanrenia.mgame.apt;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrenia.android.imageloader.ImageLoader;
import com.lanrenia.android.imageloader.ImageLoaderHelper;
import com.lanrenia.android.util.ApkStatusUtil;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.service.DownloadCenterService;
import com.lanrenia.mgame.data.model.ApkStatus;
import com.lanrenia.mgame.data.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class MyDownAdapter extends BaseQuickAdapter<DownloadInfo, MyDownAdapter.ViewHolder> {
    public static final String TAG = "MyDownAdapter";
    private Context mContext;

    private List<DownloadInfo> mValues;

    /**
     * Maps a data position to an on-screen child. Its layout manager must be a LinearLayoutManager
     * or a subclass, or the casts in the updateItemView overloads throw ClassCastException.
     */
    private RecyclerView mListView;

    public MyDownAdapter(Context context, RecyclerView listView) {
        super(R.layout.item_download);
        mContext = context;
        mListView = listView;
        setValues();
    }

    /**
     * Entries are added in map order: downloading, then downloaded, then update. Within each map
     * the order follows its key iteration. A null map is skipped, and an entry present in two maps
     * is added twice.
     */
    public void setValues() {
        mValues = new ArrayList<>();
        if (DownloadCenterService.downloadingMap != null) {
            for (String key : DownloadCenterService.downloadingMap.keySet()) {
                DownloadInfo downloadInfo = DownloadCenterService.downloadingMap.get(key);
                mValues.add(downloadInfo);
            }
        }

        if (DownloadCenterService.downloadedMap != null) {
            for (String key : DownloadCenterService.downloadedMap.keySet()) {
                DownloadInfo downloadInfo = DownloadCenterService.downloadedMap.get(key);
                mValues.add(downloadInfo);
            }
        }

        if (DownloadCenterService.updateMap != null) {
            for (String key : DownloadCenterService.updateMap.keySet()) {
                DownloadInfo downloadInfo = DownloadCenterService.updateMap.get(key);
                mValues.add(downloadInfo);
            }
        }
        // setNewData replaces the adapter's data and refreshes the list, so calling setValues
        // again picks up later changes in the three maps.
        setNewData(mValues);
    }


    @Override
    protected void convert(ViewHolder holder, DownloadInfo item) {
        holder.mItem = item;
        holder.mTVName.setText(item.getName());
        ImageLoaderHelper.getInstance().loadImage(mContext, new ImageLoader.Builder()
                .url(item.getIconUrl())
                .placeHolder(R.mipmap.ic_game_144x144)
                .error(R.mipmap.ic_game_144x144)
                .imgView(holder.mImgIcon)
                .strategy(0).build());

        holder.addOnClickListener(R.id.item_down_btn_operate);
        holder.addOnClickListener(R.id.item_down_tv_delete);

        // The status-dependent views live in their own method so the public overloads can redo
        // only this part on a visible row.
        updateItemView(holder, item);
    }

    private void updateItemView(ViewHolder holder, DownloadInfo downloadInfo) {
        // This tag is how both public updateItemView overloads get the holder back from a child
        // view.
        holder.mItemView.setTag(holder);

        holder.mBtnOperate.setTag(downloadInfo);
        holder.mTVName.setText(downloadInfo.getName());

        ApkStatusUtil.setButtonStatus(mContext, holder.mBtnOperate, downloadInfo.getStatus());

        // Finished or installed: the speed field shows only the total size, and the progress bar
        // and size field are hidden.
        if (downloadInfo.getStatus() == ApkStatus.DOWNLOADED
                || downloadInfo.getStatus() == ApkStatus.INSTALLED) {
            try {
                // Splits the size on "/", e.g. "12.5M/40.0M" shows "40.0M". A size without "/" is
                // shown whole, and any exception here, such as a null size, falls back to the raw
                // value.
                String[] strs = downloadInfo.getSize().split("/");
                if (strs.length > 1) {
                    holder.mTVSpeed.setText(strs[1]);
                } else {
                    holder.mTVSpeed.setText(downloadInfo.getSize());
                }
            } catch (Exception e) {
                holder.mTVSpeed.setText(downloadInfo.getSize());
            }

            holder.mPB.setVisibility(View.GONE);
            holder.mTVSize.setVisibility(View.GONE);
        } else if (downloadInfo.getStatus() == ApkStatus.DOWNLOADING
                || downloadInfo.getStatus() == ApkStatus.WAIT_LISTENER) {
            holder.mPB.setVisibility(View.VISIBLE);
            holder.mTVSize.setVisibility(View.VISIBLE);
            holder.mTVSpeed.setVisibility(View.VISIBLE);

            // The percent is scaled by 100 and truncated, e.g. 0.456 gives progress 45.
            holder.mPB.setProgress((int) (downloadInfo.getPercent() * 100));
            holder.mTVSize.setText(downloadInfo.getSize());
            holder.mTVSpeed.setText(downloadInfo.getSpeed());
        } else {
            // Any other status shows the progress bar and uses the speed field for the status text
            // that ApkStatusUtil sets.
            holder.mPB.setVisibility(View.VISIBLE);
            holder.mTVSize.setVisibility(View.VISIBLE);
            holder.mTVSpeed.setVisibility(View.VISIBLE);

            holder.mPB.setProgress((int) (downloadInfo.getPercent() * 100));
            ApkStatusUtil.setButtonStatus(mContext, holder.mTVSpeed, downloadInfo.getStatus());
        }
    }

    /**
     * get item position
     *
     * @param downloadInfo
     * @return
     */
    public int getPosition(DownloadInfo downloadInfo) {
        // Linear search by URL equality that returns the first match or -1. The passed item's URL
        // must not be null, since equals is called on it.
        int position = -1;

        for (int i = 0; i < getData().size(); i++) {
            if (downloadInfo.getUrl().equals(getData().get(i).getUrl())) {
                position = i;
                break;
            }
        }

        return position;
    }

    /**
     * Does nothing when no list entry has the same URL or when that row is off screen.
     */
    public void updateItemView(DownloadInfo downloadInfo) {
        int position = getPosition(downloadInfo);
        if (position != -1) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mListView.getLayoutManager();
            int firstPos = linearLayoutManager.findFirstVisibleItemPosition();
            int lastPos = linearLayoutManager.findLastVisibleItemPosition();

            View view = null;
            if (position >= firstPos && position <= lastPos) {
                // Converts the data position into a child index, e.g. first visible 3 and position
                // 5 give child 2.
                view = mListView.getChildAt(position - firstPos);
            }

            if (view != null) {
                ViewHolder holder = (ViewHolder) view.getTag();
                // A row whose tag holds no holder gets one built on its view and stored as the
                // tag, so later updates reuse it.
                if (holder == null) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                }

                // Redraws with the passed downloadInfo rather than the list entry, which was
                // matched only by URL.
                updateItemView(holder, downloadInfo);
            }
        }
    }

    /**
     * Same as the DownloadInfo overload but takes a data position and reads the item from
     * getData(). The index is read only once the row is known to be visible, and a holder built
     * here is not stored as the tag.
     */
    public void updateItemView(int position) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mListView.getLayoutManager();
        int firstPos = linearLayoutManager.findFirstVisibleItemPosition();
        int lastPos = linearLayoutManager.findLastVisibleItemPosition();

        View view = null;
        if (position >= firstPos && position <= lastPos) {
            view = mListView.getChildAt(position - firstPos);
        }

        if (view != null) {
            DownloadInfo dataInfo = getData().get(position);
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                holder = new ViewHolder(view);
            }

            updateItemView(holder, dataInfo);
        }
    }

    public class ViewHolder extends BaseViewHolder {
        public final View mItemView;
        public final ImageView mImgIcon;
        public final TextView mTVName;
        public final ProgressBar mPB;
        public final TextView mTVSpeed;
        public final TextView mTVSize;
        public final Button mBtnOperate;
        public final TextView mBtnDelete;

        public DownloadInfo mItem;

        public ViewHolder(View view) {
            super(view);
            mItemView = view;

            mImgIcon = (ImageView) view.findViewById(R.id.item_down_img_icon);
            mTVName = (TextView) view.findViewById(R.id.item_down_tv_name);
            mPB = (ProgressBar) view.findViewById(R.id.item_down_pb);
            mTVSpeed = (TextView) view.findViewById(R.id.item_down_tv_speed);
            mTVSize = (TextView) view.findViewById(R.id.item_down_tv_size);
            mBtnOperate = (Button) view.findViewById(R.id.item_down_btn_operate);
            mBtnDelete = (TextView) view.findViewById(R.id.item_down_tv_delete);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mItem.toString() + "'";
        }
    }
}
