/*
 * Keeps at most one loading dialog in a static field. Each show call first dismisses the current
 * dialog, then builds a new one with the text, cancel listener and cancelable flag, and shows it.
 * show2 also sets the window type before showing, and dismiss closes whatever dialog the field
 * holds.
 */
package com.lanrenia.android.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.WindowManager;

import com.lanrenia.mgame.android.app.dialog.LoadingDialog;

/**
 * 加载对话框
 */
public class LoadingUtils {

    public static final String TAG = "LoadingUtils";

    /**
     * Holds the dialog from the latest show call, and through it the context that dialog was built
     * with.
     */
    private static LoadingDialog mDialog;

    public static void show(Context context, String msg, DialogInterface.OnCancelListener onCancelListener, boolean cancel){
        // Without this, the old dialog would stay on screen with nothing left referencing it to
        // close it.
        if (mDialog!=null)
            dismiss();//已经有，强制关闭
        mDialog = new LoadingDialog(context);// 实例化
        mDialog.setText(msg); // 自定义文字
        mDialog.setOnCancelListener(onCancelListener);
        mDialog.setCancelable(cancel);
        mDialog.show();// 显示
    }

    public static void show(Context context, String msg){
        show(context, msg, null, false);
    }

    public static void show2(Context context, String msg, DialogInterface.OnCancelListener onCancelListener, boolean cancel){
        if (mDialog!=null)
            dismiss();//已经有，强制关闭
        mDialog = new LoadingDialog(context);// 实例化
        mDialog.setText(msg); // 自定义文字
        mDialog.setOnCancelListener(onCancelListener);
        mDialog.setCancelable(cancel);
        if (mDialog.getWindow()!=null){
            // Above API 18 the toast window type is used; on older versions the system-alert type
            // is used.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2)
                mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
            else {
                mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        mDialog.show();// 显示
    }

    /**对话框关闭*/
    public static void dismiss(){
        // If no dialog was ever shown, the call on null throws and is caught and logged here. The
        // field is not cleared, so a later dismiss targets the same dialog again.
        try {
            mDialog.dismiss();//强制关闭，可能出现的风险
        }catch (Exception e){
            LogWrapper.e("Loading对话框关闭失败->"+e);
        }
    }

}
