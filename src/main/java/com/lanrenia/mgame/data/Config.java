package com.lanrenia.mgame.data;

import android.app.Application;

import com.lanrenia.android.util.ApplicationUtils;

import java.io.File;

/**
 * App constants: identity, preferences file, request app id and signing key, default channel and
 * the download directory.
 */
public class Config {

    /** 日志标签, 也是给游戏 SDK 的渠道标识 */
    public static final String IDENTIFY = "mgame";

    /** SharedPreferences 文件名 */
    public static final String PREFS_NAME = "mgame_prefs";

    private static final String APP_ID = "1001";

    /** 请求签名密钥 */
    private static final String APP_KEY = "e3b7c1d9a4f2468b9c0d5e6f7a8b9c1d";

    private static final String DEFAULT_CHANNEL = "official";

    private static final String DOWN_DIR = "download";

    /**
     * The appid every request carries.
     */
    public static String getAppId() {
        return APP_ID;
    }

    /**
     * The secret appended to the signed values (Util.getSign).
     */
    public static String getAppKey() {
        return APP_KEY;
    }

    public static String getDefaultChannel() {
        return DEFAULT_CHANNEL;
    }

    /**
     * The directory for downloaded APKs: "download" under the app's external files directory, or
     * under its cache directory when there is no external storage. Created if missing.
     */
    public static String getDownDir() {
        Application app = ApplicationUtils.APPLICATION;
        File root = app.getExternalFilesDir(null);
        if (root == null) {
            root = app.getCacheDir();
        }
        File dir = new File(root, DOWN_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
