/*
 * Reports whether a game's APK is installed, downloaded or neither, and starts the system
 * installer or an installed app's launch activity. getApkStatus is the core: it asks
 * PackageManager for the installed versionCode and compares it with the versionCode parsed from
 * the file at PathUtil's download path for the game name. Both version lookups return -1 when
 * nothing is found, and the status logic relies on that value.
 */
package com.lanrenia.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.lanrenia.mgame.data.model.ApkStatus;

import java.io.File;

/**
 * 功能: 安装包的安装、打开与状态
 */
public class ApkUtil {

    public static final String TAG = "ApkUtil";

    /**
     * 调起系统安装界面安装APK
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context, such as the application, start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 a file:// uri may not leave the app, so the installer gets a content
            // uri from the app's FileProvider ("<package>.fileprovider" in the manifest) with
            // read permission.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // setDataAndType sets both fields in one call, because calling setData and setType
        // separately clears the other.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 应用是否已安装
     */
    public static boolean isApplicationAvailable(Context context, String packageName) {
        // Any versionCode of 0 or more counts as installed, because getInstalledVersion uses -1
        // only for a missing package.
        return getInstalledVersion(context, packageName) >= 0;
    }

    /**
     * 打开已安装的应用；没有启动界面时不做处理
     */
    public static void openApk(Context context, String packageName) {
        // Null when the package is not installed or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            LogWrapper.w("no launch intent for " + packageName);
            return;
        }
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 游戏安装包的状态（见 ApkStatus）：已安装且磁盘上没有更新的安装包为 INSTALLED，
     * 安装包在下载目录中为 DOWNLOADED，否则为 UNDOWNLOAD
     */
    public static int getApkStatus(Context context, String appName, String packageName) {
        File apk = new File(PathUtil.getApkPath(appName));
        // An empty package name skips the lookup and is treated as not installed, so only the
        // file's presence decides between DOWNLOADED and UNDOWNLOAD.
        int installed = TextUtils.isEmpty(packageName) ? -1 : getInstalledVersion(context, packageName);
        if (installed >= 0) {
            // An installed game whose downloaded package is newer is still waiting for install.
            if (apk.exists() && getArchiveVersion(context, apk) > installed) {
                return ApkStatus.DOWNLOADED;
            }
            return ApkStatus.INSTALLED;
        }
        return apk.exists() ? ApkStatus.DOWNLOADED : ApkStatus.UNDOWNLOAD;
    }

    /**
     * 已安装应用的版本号，未安装时为-1
     */
    private static int getInstalledVersion(Context context, String packageName) {
        try {
            // Flags 0 fetch only the basic fields, which is enough for versionCode. A package that
            // is not installed throws NameNotFoundException.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * 安装包的版本号，无法解析时为-1
     */
    private static int getArchiveVersion(Context context, File apk) {
        // Parses the file's manifest without installing it. The result is null for a missing or
        // corrupt file.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        return info == null ? -1 : info.versionCode;
    }
}
