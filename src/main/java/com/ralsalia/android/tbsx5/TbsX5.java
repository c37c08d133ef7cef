package com.ralsalia.android.tbsx5;

import android.app.Application;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Starts the X5 (TBS) web core for the app. Pages fall back to the system WebView until, or
 * unless, the core is ready.
 */
public class TbsX5 {

    public static final String TAG = "TbsX5";

    /**
     * When true, X5WebView draws its process and core information over the page.
     */
    public static boolean DEBUG = false;

    /**
     * 初始化X5内核，在 Application.onCreate 中调用；初始化在后台进行，结果只记录日志
     */
    public static void onApplicationCreate(Application application) {
        QbSdk.initX5Environment(application, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Log.i(TAG, "X5 core init finished");
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                // false means the X5 core could not be loaded and the system WebView is used.
                Log.i(TAG, "X5 view init finished, x5 core: " + isX5);
            }
        });
    }
}
