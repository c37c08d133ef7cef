/*
 * Holds an installed app's name, package name and version code, each filled through setters on a
 * blank object; the name has no getter here, so only the package name and version code can be read
 * back.
 */
package com.lanrenia.mgame.data.model;

/**
 * An app installed on the device, as read from the PackageManager.
 */
public class AppInfo {

    private String appName;
    private String packageName;
    private int versionCode;

    public AppInfo() {
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
