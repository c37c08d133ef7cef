/*
 * Shows a title, a scrollable message and OK/cancel buttons, built from values stored through
 * setters before the first show. onCreate copies these values into the views once. A shared click
 * handler passes each button to its listener with BUTTON_POSITIVE or BUTTON_NEGATIVE, and
 * dismisses the dialog when that listener is unset. The cancel button appears only if a cancel
 * listener was set before onCreate. Back key and outside touch are disabled, so a listener that is
 * set must dismiss the dialog itself.
 */
package com.lanrenia.mgame.android.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrenia.mgame.R;

/**
 * 消息提示
 */

public class TipsDialog extends Dialog {
    public static final String TAG = "TipsDialog";
    private Context mContext;
    private TextView titleTV;
    private String titleText;
    private TextView msgTV;
    private String msgText;
    private Button okBtn;
    private String okText;
    private DialogInterface.OnClickListener okListener;
    private Button cancelBtn;
    private String cancelText;
    private DialogInterface.OnClickListener cancelListener;

    /**
     * Compares by identity with the button fields assigned in onCreate. When a listener is present
     * the dialog stays open unless that listener dismisses it.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == okBtn) {
                if (null != okListener) {
                    okListener.onClick(TipsDialog.this, DialogInterface.BUTTON_POSITIVE);
                } else {
                    dismiss();
                }
            }

            if (view == cancelBtn) {
                if (null != cancelListener) {
                    cancelListener.onClick(TipsDialog.this, DialogInterface.BUTTON_NEGATIVE);
                } else {
                    dismiss();
                }
            }
        }
    };

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        // Only stored; onCreate applies it, so calls after the first show do not change the shown
        // text.
        this.titleText = titleText;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public String getOkText() {
        return okText;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    /**
     * Read at click time, so it may be changed after the dialog is shown.
     */
    public void setOkListener(DialogInterface.OnClickListener okListener) {
        this.okListener = okListener;
    }

    /**
     * Also decides in onCreate whether the cancel button is shown at all.
     */
    public void setCancelListener(DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }


    public TipsDialog(@NonNull Context context) {
        this(context, R.style.AppTheme_Dialog);
        mContext = context;
    }

    public TipsDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected TipsDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips);

        titleTV = (TextView) findViewById(R.id.dialog_tips_tv_title);
        // A null title shows as empty text.
        titleTV.setText(titleText);

        msgTV = (TextView) findViewById(R.id.dialog_tips_tv_msg);
        // 默认是不能滚动的，需要将其设置为可滚动
        msgTV.setMovementMethod(ScrollingMovementMethod.getInstance());
        msgTV.setText(msgText);

        okBtn = (Button) findViewById(R.id.dialog_tips_btn_ok);
        okBtn.setOnClickListener(mOnClickListener);
        // Null or empty keeps the button label from the layout.
        if (!TextUtils.isEmpty(okText)) {
            okBtn.setText(okText);
        }

        cancelBtn = (Button) findViewById(R.id.dialog_tips_btn_cancel);
        cancelBtn.setOnClickListener(mOnClickListener);
        if (!TextUtils.isEmpty(cancelText)) {
            cancelBtn.setText(cancelText);
        }
        // Visibility depends only on the listener, not on cancelText: with no listener the button
        // is hidden even if a label was set.
        if (null == cancelListener) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
        }

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    public void positiveColor() {

    }
}
