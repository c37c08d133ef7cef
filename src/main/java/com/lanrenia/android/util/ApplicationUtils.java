/*
 * Reads app-level package information: the running app's own versionCode through the static
 * APPLICATION, a list of every installed package, and an exit that delegates to ActivityUtils.
 * APPLICATION must be assigned before getVersionCode is called.
 */
package com.lanrenia.android.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lanrenia.mgame.data.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 应用相关信息
 */
public class ApplicationUtils {

    public static final String TAG = "ApplicationUtils";

    /**
     * Set first thing in Application.onCreate; the helpers that take no Context use it.
     */
    public static Application APPLICATION;

    /**
     * 当前应用的版本号，取不到时为0
     */
    public static int getVersionCode() {
        try {
            // Throws NullPointerException if APPLICATION has not been set yet, because the catch
            // covers only NameNotFoundException.
            PackageInfo info = APPLICATION.getPackageManager()
                    .getPackageInfo(APPLICATION.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogWrapper.e(e);
            return 0;
        }
    }

    /**
     * 查询已安装的应用列表
     */
    public static List<AppInfo> queryAppInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> list = new ArrayList<>();
        // No filter is applied, so system packages are listed as well.
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            AppInfo appInfo = new AppInfo();
            appInfo.setPackageName(info.packageName);
            appInfo.setVersionCode(info.versionCode);
            // When applicationInfo is null the AppInfo is still added, only without a name.
            if (info.applicationInfo != null) {
                // loadLabel resolves each app's label resource, so the loop costs one resource
                // lookup per package.
                appInfo.setAppName(info.applicationInfo.loadLabel(pm).toString());
            }
            list.add(appInfo);
        }
        return list;
    }

    /**
     * 退出应用：销毁所有已打开的Activity
     */
    public static void exitApplication() {
        ActivityUtils.finishAllActivity();
    }
}
