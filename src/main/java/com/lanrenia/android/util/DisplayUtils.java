/*
 * Converts dp to px and reads the screen width from DisplayMetrics, taken from the given Context
 * or, when that is null, from the metrics cached by init().
 */
package com.lanrenia.android.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 功能: 屏幕尺寸与单位换算
 */
public class DisplayUtils {

    public static final String TAG = "DisplayUtils";

    private static DisplayMetrics mMetrics;

    /**
     * 记录应用的屏幕参数，供未传 Context 时使用
     */
    public static void init(Context context) {
        // Must run before any call with a null Context, or metrics() returns null and the caller
        // throws.
        mMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, int dp) {
        // Example: density 1.5 and 15 dp give 22.5, which rounds to 23 px.
        return Math.round(dp * metrics(context).density);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : mMetrics;
    }
}
