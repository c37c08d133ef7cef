/*
 * View holder shared by download rows: it finds the icon, name and operate button in the row view.
 * The update methods set the button label for the downloaded, partly downloaded and downloading
 * cases. id and position are recorded only through update.
 */
package com.lanrenia.mgame.apt;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrenia.mgame.R;

public class GameDownViewHolder extends BaseViewHolder {

    public final View mItemView;
    public final ImageView mImgAppicon;
    public final TextView mTVAppname;
    public final Button mBtnOperate;

    public int id;

    public int position;

    public GameDownViewHolder(View view) {
        super(view);
        mItemView = view;
        mImgAppicon = (ImageView) view.findViewById(R.id.img_icon);
        mTVAppname = (TextView) view.findViewById(R.id.tv_name);

        mBtnOperate = (Button) view.findViewById(R.id.btn_operate);
    }

    /**
     * Stores the identifiers given by the caller; nothing in this class reads them.
     */
    public void update(int id, int position) {
        this.id = id;
        this.position = position;
    }

    public void updateDownloaded() {
        mBtnOperate.setText(R.string.game_install);
    }

    /**
     * The label is the game_continue string in every case, whatever the byte counts.
     */
    public void updateNotDownloaded(int status, long sofarBytes, long totalBytes) {
        if (sofarBytes > 0 && totalBytes > 0) {
            final float percent = sofarBytes / (float) totalBytes;
        }

        mBtnOperate.setText(R.string.game_continue);
    }

    /**
     * The label is the game_paused string; with totalBytes 0 the float division gives NaN or
     * infinity rather than throwing.
     */
    public void updateDownloading(int status, long sofarBytes, long totalBytes) {
        final float percent = sofarBytes / (float) totalBytes;

        mBtnOperate.setText(R.string.game_paused);
    }
}
