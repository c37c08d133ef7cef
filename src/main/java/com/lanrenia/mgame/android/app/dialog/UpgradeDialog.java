/*
 * Shows the version, size, date and a scrollable release note for an update, filled in onCreate
 * from values stored through setters before the first show. OK and cancel taps go to onClick,
 * which forwards them to the matching DialogInterface listener with BUTTON_POSITIVE or
 * BUTTON_NEGATIVE and never dismisses on its own. Back key and outside touch are disabled, so
 * closing the dialog is left to those listeners or the caller.
 */
package com.lanrenia.mgame.android.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrenia.mgame.R;

/**
 * 版本升级
 */
public class UpgradeDialog extends Dialog implements View.OnClickListener {
    private TextView verTxt;
    private String verName;
    private TextView msgTxt;
    private String upMsg;
    private Button okBtn;
    private Button cancelBtn;
    private TextView sizeTxt;
    private String fileSize;
    private TextView dateTxt;
    private String date;
    private Context mContext;
    /**
     * Read in onCreate only; true hides cancel even when a cancel listener is set.
     */
    private boolean goneCancel;

    public UpgradeDialog(Context context) {
        this(context, R.style.AppTheme_Dialog);
    }

    public UpgradeDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected UpgradeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade_info);

        verTxt = (TextView) findViewById(R.id.dialog_upinfo_tv_version);
        verTxt.setText(verName);
        sizeTxt = (TextView) findViewById(R.id.dialog_upinfo_tv_size);
        sizeTxt.setText(fileSize);
        dateTxt = (TextView) findViewById(R.id.dialog_upinfo_tv_update);
        dateTxt.setText(date);
        msgTxt = (TextView) findViewById(R.id.dialog_upinfo_tv_msg);
        msgTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
        msgTxt.setText(upMsg);
        cancelBtn = (Button) findViewById(R.id.dialog_upinfo_btn_cancel);
        // Both conditions are checked once, so a listener set after show cannot make the button
        // appear. Example: listener set and goneCancel false shows the button; goneCancel true
        // hides it regardless of the listener.
        if (null != cancelListener && !goneCancel) {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setOnClickListener(this);
        } else {
            cancelBtn.setVisibility(View.GONE);
        }

        okBtn = (Button) findViewById(R.id.dialog_upinfo_btn_ok);
        // OK is always wired. With no okListener a tap does nothing and the dialog stays open.
        okBtn.setOnClickListener(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    public void setVerName(String verName) {
        this.verName = verName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setUpMsg(String upMsg) {
        this.upMsg = upMsg;
    }

    public void setGoneCancel(boolean goneCancel) {
        this.goneCancel = goneCancel;
    }

    private DialogInterface.OnClickListener okListener;
    /**
     * Null at onCreate time means no cancel button is shown.
     */
    private DialogInterface.OnClickListener cancelListener;

    public void setOkListener(DialogInterface.OnClickListener okListener) {
        this.okListener = okListener;
    }

    public void setCancelListener(DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onClick(View view) {
        // Identity checks against the button fields assigned in onCreate; each branch runs only if
        // its listener is set.
        if (view == okBtn && null != okListener) {
            okListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }

        if (view == cancelBtn && null != cancelListener) {
            cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }

    }
}
