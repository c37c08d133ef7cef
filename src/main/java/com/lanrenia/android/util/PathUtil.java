/*
 * Builds the download file path of a game package from Config's download directory and the game
 * name.
 */
package com.lanrenia.android.util;

import com.lanrenia.mgame.data.Config;

import java.io.File;

/**
 * 功能: 下载文件路径
 */
public class PathUtil {

    public static final String TAG = "PathUtil";

    /**
     * 游戏安装包的下载路径：下载目录下以游戏名命名的文件（不带扩展名）
     */
    public static String getApkPath(String appName) {
        return Config.getDownDir() + File.separator + appName;
    }
}
