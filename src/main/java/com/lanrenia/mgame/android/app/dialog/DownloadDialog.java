/*
 * Shows a download's progress bar and text in a dialog that the back key and outside touches
 * cannot close, with an optional cancel control. goneCancel must be set before the first show,
 * because onCreate reads it once. onCreate also looks up the views, so setProgress and
 * setProgressTxt can only be used after it has run.
 */
package com.lanrenia.mgame.android.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrenia.mgame.R;

/**
 * 下载进度
 */

public class DownloadDialog extends Dialog {
    private Context mContext;
    private TextView mTVCancel;
    private ProgressBar mProgress;
    private TextView mTVProgress;
    /**
     * Read only in onCreate; changing it afterwards has no effect on the shown dialog.
     */
    private boolean goneCancel;

    public DownloadDialog(Context context) {
        this(context, R.style.AppTheme_Dialog);
    }


    public DownloadDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Receives cancel taps with BUTTON_NEGATIVE. The dialog does not dismiss itself, so the
     * listener decides what happens.
     */
    private DialogInterface.OnClickListener mCancelListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);

        mProgress = (ProgressBar) findViewById(R.id.dialog_download_pb_progress);
        mTVProgress = (TextView) findViewById(R.id.dialog_download_tv_progress);
        mTVCancel = (TextView) findViewById(R.id.dialog_download_btn_cancel);
        if (goneCancel) {
            mTVCancel.setVisibility(View.GONE);
        } else {
            mTVCancel.setVisibility(View.VISIBLE);
            mTVCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time, so the listener may be set even after the dialog is
                    // shown.
                    if (mCancelListener != null) {
                        mCancelListener.onClick(DownloadDialog.this, Dialog.BUTTON_NEGATIVE);
                    }
                }
            });
        }
        // With both disabled, the only ways out are the cancel control's listener or code that
        // calls dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    public void setProgress(int progress) {
        mProgress.setProgress(progress);
    }

    public void setProgressTxt(String progress) {
        mTVProgress.setText(progress);
    }

    public void setCancelListener(DialogInterface.OnClickListener listener) {
        mCancelListener = listener;
    }

    public void setGoneCancel(boolean goneCancel) {
        this.goneCancel = goneCancel;
    }
}
