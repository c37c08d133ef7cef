/*
 * Reads and writes a single private SharedPreferences file named by the static PREFSNAME, opening
 * it through the given context on every call. Writers put values into an editor and apply them, so
 * calls return before the disk write finishes. Getters return the caller's default when a key is
 * missing. Two helpers turn objects into Gson JSON strings and back, for storing with the String
 * overloads.
 */
package com.lanrenia.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

/**
 * 功能: SharedPreferences封装
 */
public class SPUtils {

    public static final String TAG = "SPUtils";

    /**
     * Every method opens the file by this name, so changing it moves all later reads and writes to
     * another file.
     */
    public static String PREFSNAME;/** 上下文文件名 */

    public static void remove(Context context, String... keys) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFSNAME, Context.MODE_PRIVATE).edit(); // 获取编辑器
        for (String key : keys) {
            editor.remove(key);
        }
        // All keys are removed in one edit and applied together; with no keys, an empty edit is
        // applied.
        editor.apply();
    }

    /**
     * 使用 Bundle 保存多个数据
     * @param context 上下文
     * @param bundle 绑定数据
     */
    public static void save(Context context, Bundle bundle) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFSNAME, Context.MODE_PRIVATE).edit(); // 获取编辑器
        for (String key : bundle.keySet()) {
            // getString gives null for a Bundle entry that is not a String, and putString with a
            // null value removes that key.
            editor.putString(key, bundle.getString(key));
        }
        editor.apply();
    }

    public static void save(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFSNAME, Context.MODE_PRIVATE).edit(); // 获取编辑器
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    public static void save(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFSNAME, Context.MODE_PRIVATE).edit(); // 获取编辑器
        editor.putLong(key, value);
        editor.apply();
    }

    public static void save(Context context, String key, float value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFSNAME, Context.MODE_PRIVATE).edit(); // 获取编辑器
        editor.putFloat(key, value);
        editor.apply();
    }

    public static void save(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFSNAME, Context.MODE_PRIVATE).edit(); // 获取编辑器
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void save(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFSNAME, Context.MODE_PRIVATE).edit(); // 获取编辑器
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 保存set数组 android api提供
     */
    public static void saveArray(Context context, String key, Set<String> set) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFSNAME, Context.MODE_PRIVATE).edit(); // 获取编辑器
        editor.putStringSet(key, set);
        editor.apply();//异步保存
        // apply starts a background write, then commit writes synchronously and blocks until the
        // file is saved.
        editor.commit();//同步保存
    }

    //========================================================================================

    public static int get(Context context, String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences(PREFSNAME, Context.MODE_PRIVATE);
        // If the key holds a value of another type, getInt throws ClassCastException; the typed
        // getters below behave the same way.
        return sp != null ? sp.getInt(key, defValue) : defValue;
    }

    public static float get(Context context, String key, float defValue) {
        SharedPreferences sp = context.getSharedPreferences(PREFSNAME, Context.MODE_PRIVATE);
        return sp != null ? sp.getFloat(key, defValue) : defValue;
    }

    public static long get(Context context, String key, long defValue) {
        SharedPreferences sp = context.getSharedPreferences(PREFSNAME, Context.MODE_PRIVATE);
        return sp != null ? sp.getLong(key, defValue) : defValue;
    }

    public static String get(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(PREFSNAME, Context.MODE_PRIVATE);
        return sp != null ? sp.getString(key, defValue) : defValue;
    }

    public static boolean get(Context context, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences(PREFSNAME, Context.MODE_PRIVATE);
        return sp != null ? sp.getBoolean(key, defValue) : defValue;
    }

    public static String get(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFSNAME,
                Context.MODE_PRIVATE);
        // A missing key gives an empty string here, not null.
        return sp == null ? null : sp.getString(key, "");
    }

    /**
     * 获取存储的Set列表 android api提供
     */
    public static Set<String> getArray(Context context, String key) {
        Set<String> set = new HashSet<>();
        SharedPreferences sp = context.getSharedPreferences(PREFSNAME, Context.MODE_PRIVATE);
        // The new empty HashSet is the default, so a missing key returns an empty set rather than
        // null.
        return sp == null ? null : sp.getStringSet(key, set);
    }

    /**
     * 将对象转换为序列化的Json数据
     */
    public static String obj2str(Object obj) {
        String result;
        try {
            Gson gson = new Gson();
            result = gson.toJson(obj);
        } catch (Exception e) {
            // On any serialization failure, the stack trace is printed and the result is an empty
            // string.
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * 通过Class， 将序列化的Json数据转换为对象
     */
    public static <T> T str2obj(String string, Class<T> clazz) {
        T t;
        try {
            Gson gson = new Gson();
            // Malformed JSON or a type mismatch prints the stack trace and returns null; Gson also
            // returns null for null or empty input.
            t = gson.fromJson(string, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            t = null;
        }
        return t;
    }

}
