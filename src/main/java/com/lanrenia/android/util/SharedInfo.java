/*
 * Stores single values and whole objects in one SharedPreferences file, with objects serialized by
 * Gson. A lazily created singleton opens the file named by init() through
 * ApplicationUtils.APPLICATION. Entity methods derive their key from the class name, so
 * saveEntity, getEntity and remove(Class) meet only when given the same class.
 */
package com.lanrenia.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 功能: 基础信息存储，实体以JSON形式按类名保存
 */
public class SharedInfo {

    public static final String TAG = "SharedInfo";

    /**
     * Read only when the instance is first created, so changing it later has no effect.
     */
    private static String mPrefsName;
    private static SharedInfo mInstance;

    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();

    /**
     * 设置存储文件名，须在 getInstance() 之前调用
     */
    public static void init(String prefsName) {
        mPrefsName = prefsName;
    }

    /**
     * The preferences file is opened on first use with ApplicationUtils.APPLICATION, so both
     * init() and that field must be set before.
     */
    public static SharedInfo getInstance() {
        if (mInstance == null) {
            synchronized (SharedInfo.class) {
                if (mInstance == null) {
                    mInstance = new SharedInfo();
                }
            }
        }
        return mInstance;
    }

    private SharedInfo() {
        // A null mPrefsName or APPLICATION at this point makes getInstance fail.
        mPreferences = ApplicationUtils.APPLICATION.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
    }

    /**
     * 保存单个值；基本类型按原类型保存，其他对象转为JSON
     */
    public void saveValue(String key, Object value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // Saving null deletes the key rather than storing a null.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            editor.putString(key, mGson.toJson(value));
        }
        // apply() updates memory at once and writes to disk in the background, and it reports no
        // failure.
        editor.apply();
    }

    /**
     * 保存实体，键为实体的类名
     */
    public void saveEntity(Object entity) {
        if (entity == null) {
            return;
        }
        // The key comes from the runtime class, so a subclass instance is stored under the
        // subclass name and getEntity must be given that class to read it.
        mPreferences.edit().putString(entityKey(entity.getClass()), mGson.toJson(entity)).apply();
    }

    /**
     * 读取实体，未保存过或无法解析时返回null
     */
    public <T> T getEntity(Class<T> clazz) {
        String json = mPreferences.getString(entityKey(clazz), null);
        if (json == null) {
            return null;
        }
        try {
            return mGson.fromJson(json, clazz);
        } catch (Exception e) {
            LogWrapper.e(e);
            return null;
        }
    }

    /**
     * Takes the raw key used by saveValue; entity keys need remove(Class).
     */
    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }

    public void remove(Class<?> clazz) {
        remove(entityKey(clazz));
    }

    private static String entityKey(Class<?> clazz) {
        // Example: AppInfo is stored under "entity_com.lanrenia.mgame.data.model.AppInfo".
        return "entity_" + clazz.getName();
    }
}
