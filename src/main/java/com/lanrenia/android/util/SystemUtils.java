/*
 * Answers small system queries: the API-level check, the default locale's language, and
 * android.os.SystemProperties values read through reflection.
 */
package com.lanrenia.android.util;

import android.os.Build;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 功能: 系统信息
 */
public class SystemUtils {

    public static final String TAG = "SystemUtils";

    /**
     * 是否为 Android 6.0 (API 23) 及以上
     */
    public static boolean has23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 当前系统语言，如 "zh"
     */
    public static String getLanguage() {
        // Returns the language code only, without region, for example "zh" for both zh-CN and
        // zh-TW.
        return Locale.getDefault().getLanguage();
    }

    /**
     * 读取系统属性，未设置时为空字符串，读取失败时为null
     */
    public static String getSystemProperty(String key) {
        try {
            // SystemProperties is a hidden platform class, so it is reached through reflection.
            // Any reflection failure, including one caused by access restrictions, ends in the
            // catch and returns null.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            LogWrapper.e(e);
            return null;
        }
    }
}
