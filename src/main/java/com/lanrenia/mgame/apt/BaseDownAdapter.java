/*
 * Base adapter for rows that have an operate button, keeping the context and the RecyclerView for
 * subclasses. updateItemView sets the button from the game's own status. If the download service
 * has a record for that game, it then sets the button again from the record's status, so the
 * download state wins. It also tags the row with its holder and the button with its game, so click
 * handlers can get both back.
 */
package com.lanrenia.mgame.apt;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrenia.android.util.ApkStatusUtil;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.mgame.android.service.DownloadCenterService;
import com.lanrenia.mgame.data.model.ApkStatus;
import com.lanrenia.mgame.data.model.DownloadInfo;
import com.lanrenia.mgame.data.model.Game;

import java.util.List;

public abstract class BaseDownAdapter<T, K extends GameDownViewHolder> extends BaseQuickAdapter<T, K> {
    protected Context mContext;
    protected RecyclerView mListView;

    /**
     * Each constructor stores the context, used to style the button, and the list view, for
     * subclasses that look up visible rows.
     */
    public BaseDownAdapter(Context context, @LayoutRes int layoutResId, RecyclerView recyclerView) {
        super(layoutResId);
        this.mContext = context;
        this.mListView = recyclerView;
    }

    public BaseDownAdapter(Context context, @Nullable List<T> data, RecyclerView recyclerView) {
        super(data);
        this.mContext = context;
        this.mListView = recyclerView;
    }

    public BaseDownAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<T> data, RecyclerView recyclerView) {
        super(layoutResId, data);
        this.mContext = context;
        this.mListView = recyclerView;
    }

    /**
     * Binds nothing here; subclasses override it to fill their rows.
     */
    @Override
    protected void convert(K helper, T item) {

    }

    protected void updateItemView(K holder, Game gameInfo) {
        int status = gameInfo.getStatus();
        LogWrapper.i("gameInfo.getStatus()" + gameInfo.getStatus());
        ApkStatusUtil.setButtonStatus(mContext, holder.mBtnOperate, status);
        // These tags let a click handler go from a view back to its holder or game.
        holder.mItemView.setTag(holder);
        holder.mBtnOperate.setTag(gameInfo);
        // A null record leaves the game's own status on the button.
        DownloadInfo downloadInfo = DownloadCenterService.getInstance().getDownloadInfo(gameInfo);
        if (null != downloadInfo) {
            LogWrapper.i("downloadInfo.getStatus()" + downloadInfo.getStatus());
            ApkStatusUtil.setButtonStatus(mContext, holder.mBtnOperate, downloadInfo.getStatus());
            if (downloadInfo.getStatus() != ApkStatus.DOWNLOADED &&
                    downloadInfo.getStatus() != ApkStatus.INSTALLED &&
                    downloadInfo.getStatus() != ApkStatus.UNDOWNLOAD) {
            }
        }
    }
}
