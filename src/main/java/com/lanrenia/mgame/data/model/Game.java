/*
 * Carries one game: server fields describe the app (id, name, icon, size, package, download and
 * detail urls, description, content, screenshots, type, version code) and an optional server area
 * with its opening time, which one getter turns into display text. Three more mutable fields
 * (status, select, canUpdate) hold per-row client state beside the server data. Accessors in camel
 * case front lowercase fields. Because the class is Serializable, every non-transient field,
 * client state included, goes into its serialised form.
 */
package com.lanrenia.mgame.data.model;

import com.lanrenia.android.util.DateUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A game as the server lists it. The same class carries the "new server" entries (serviceid,
 * servicename, starttime) and the followed games. status, select and canUpdate are client state:
 * status takes the ApkStatus codes, plus 8 for an H5 game.
 */
public class Game implements Serializable {

    /**
     * Fields keep the lowercase spelling while accessors use camel case, e.g. getAppId reads
     * appid; renaming a field changes its name in the serialised form, not only in the code.
     */
    private String appid;
    private String appname;
    private String appicon;
    private String appsize;
    private String packagename;
    /** 下载地址 */
    private String url;
    /** 详情页地址 */
    private String detailurl;
    private String description;
    private String content;
    /** 截图地址 */
    private List<String> sellimage;
    /** 0 手游, 1 H5游戏 */
    private int type;
    private int versioncode;
    /** 区服 */
    private String serviceid;
    private String servicename;
    /** 开服时间, Unix 秒 */
    private long starttime;

    /**
     * These client fields are not transient, so they are serialised together with the server data.
     */
    private int status;
    private boolean select;
    private boolean canUpdate;

    public Game() {
    }

    public String getAppId() {
        return appid;
    }

    public void setAppId(String appId) {
        this.appid = appId;
    }

    public String getAppName() {
        return appname;
    }

    public void setAppName(String appName) {
        this.appname = appName;
    }

    public String getAppIcon() {
        return appicon;
    }

    public void setAppIcon(String appIcon) {
        this.appicon = appIcon;
    }

    public String getAppSize() {
        return appsize;
    }

    public void setAppSize(String appSize) {
        this.appsize = appSize;
    }

    public String getPackageName() {
        return packagename;
    }

    public void setPackageName(String packageName) {
        this.packagename = packageName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDetailUrl() {
        return detailurl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailurl = detailUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's changes to it show up in this
     * object.
     */
    public List<String> getSellImage() {
        return sellimage;
    }

    public int getType() {
        return type;
    }

    public void setVersionCode(int versionCode) {
        this.versioncode = versionCode;
    }

    public String getServiceId() {
        return serviceid;
    }

    public String getServiceName() {
        return servicename;
    }

    public long getStartTime() {
        return starttime;
    }

    /**
     * The start time relative to today ("今天 10:00", "明天 10:00", else "MM-dd HH:mm"), or "" when
     * the server gave none.
     */
    public String getStartTimeWrapper() {
        // starttime reaches DateUtils.TimeCompare unchanged, in seconds; the guard turns 0 or a
        // negative value into empty text before TimeCompare is called.
        return starttime > 0 ? DateUtils.TimeCompare(starttime) : "";
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }

    public void setCanUpdate(boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    @Override
    public String toString() {
        // Prints only the id, name, type, status and download url.
        return "Game{" +
                "appid='" + appid + '\'' +
                ", appname='" + appname + '\'' +
                ", type=" + type +
                ", status=" + status +
                ", url='" + url + '\'' +
                '}';
    }
}
