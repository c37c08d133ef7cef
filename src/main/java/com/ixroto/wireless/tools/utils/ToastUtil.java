/*
 * Shows short toasts from any thread by posting each one to a Handler on the main looper, with the
 * application context as owner. The resource overload looks the text up on the caller's thread
 * first, then posts it.
 */
package com.ixroto.wireless.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.lanrenia.android.util.ApplicationUtils;

/**
 * Short toasts with the application context, from any thread.
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void toast(final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ApplicationUtils.APPLICATION, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void toast(@StringRes int resId) {
        toast(ApplicationUtils.APPLICATION.getString(resId));
    }
}
