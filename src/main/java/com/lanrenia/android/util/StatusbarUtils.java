/*
 * Colors the status bar and navigation bar of a window from API 21 on. Both methods clear the
 * matching translucent flag and enable system-bar background drawing before setting the color.
 */
package com.lanrenia.android.util;

import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.Window;
import android.view.WindowManager;

/**
 * 功能: 状态栏、导航栏颜色
 */
public class StatusbarUtils {

    public static final String TAG = "StatusbarUtils";

    /**
     * 设置状态栏颜色，API 21 以下不做处理
     */
    public static void setStatusBarColor(Window window, @ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With FLAG_TRANSLUCENT_STATUS set, the bar stays translucent over the content and
            // ignores the color.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setStatusBarColor has an effect only when the window draws the system-bar
            // backgrounds itself.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 设置导航栏颜色，API 21 以下不做处理
     */
    public static void setNavigationBar(Window window, @ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Same reason as the status bar: a translucent navigation bar ignores
            // setNavigationBarColor.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(color);
        }
    }
}
