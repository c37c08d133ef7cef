/*
 * Mutable record of one download: its details (task id, url, name, icon, description, package, app
 * id), its progress (status code, speed text, size text, fraction done) and flags for updating,
 * auto-install and mobile-network use. Code builds a blank object and fills or reads it field by
 * field through plain getters and setters. The live task object sits beside this data.
 */
package com.lanrenia.mgame.data.model;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * State of one APK download, keyed by its url. Posted on EventBus at every change and kept in the
 * preferences as JSON (the download task is not).
 */
public class DownloadInfo {

    /** FileDownloader 任务 id */
    private int id;
    private String url;
    private String name;
    private String iconUrl;
    private String desc;
    private String packageName;
    private String appId;
    /** ApkStatus */
    private int status;
    /** 下载速度文字 */
    private String speed;
    /** "已下载/总大小", 如 "12M/30M" */
    private String size;
    /** 0..1 */
    private float percent;
    private boolean canUpdate;
    /** 下载完成后是否自动安装 */
    private boolean install = true;
    private boolean canDownloadIn234G;

    /**
     * Marked transient, so Java serialisation and reflective JSON mappers such as Gson skip it by
     * default; a copy read back from storage holds null here.
     */
    private transient BaseDownloadTask downloadTask;

    public DownloadInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }

    public boolean isInstall() {
        return install;
    }

    public void setCanDownloadIn234G(boolean canDownloadIn234G) {
        this.canDownloadIn234G = canDownloadIn234G;
    }

    public BaseDownloadTask getDownloadTask() {
        return downloadTask;
    }

    @Override
    public String toString() {
        // Leaves out the icon, description, package, app id, flags and task, which keeps log lines
        // short.
        return "DownloadInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", status=" + status +
                ", percent=" + percent +
                ", size='" + size + '\'' +
                ", speed='" + speed + '\'' +
                '}';
    }
}
