/*
 * A fixed-size, non-cancelable dialog that shows a loading message. It inflates its layout in the
 * constructor rather than in onCreate, so setText works right after construction and before show.
 */
package com.lanrenia.mgame.android.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanrenia.android.util.DisplayUtils;
import com.lanrenia.mgame.R;

/**
 * 加载进度
 */

public class LoadingDialog extends Dialog {
    public static final String TAG = "LoadingDialog";
    private Context mContext;
    private TextView mTextView;

    public LoadingDialog(Context context) {
        super(context, R.style.AppTheme_Dialog);
        mContext = context;

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_loading);
        mTextView = (TextView) findViewById(R.id.dialog_loading_tv_msg);
        // Both sides pass through DisplayUtils.dp2px before they become the window size.
        setSize(156, 156);
    }

    /**
     * Null or empty input is ignored, so the layout's text or the previous message stays.
     */
    public void setText(String s) {
        if (!TextUtils.isEmpty(s)) {
            mTextView.setText(s);
        }
    }

    private void setSize(int w, int h) {
        // With no window the attributes are not touched, and the theme and layout decide the size.
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = DisplayUtils.dp2px(mContext, w);
            lp.height = DisplayUtils.dp2px(mContext, h);
            // Writing width and height back into the window attributes replaces the sizing the
            // theme would otherwise give.
            getWindow().setAttributes(lp);
        }
    }

}
