/*
 * Holds the newest release as read from the reply; the getters are its only behaviour.
 */
package com.lanrenia.mgame.data.bean;

/**
 * The newest app release (index/update). version is its version code; updatetime is a Unix time
 * in seconds.
 */
public class UpgradeBean {

    private int version;
    private String versionname;
    private String downloadurl;
    private String filename;
    /**
     * The size is text, unlike the numeric version and time, so it must be parsed before any
     * arithmetic.
     */
    private String filesize;
    private long updatetime;
    private String updatecontent;
    /**
     * Stays false when the reply leaves it out.
     */
    private boolean forceupdate;

    public int getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionname;
    }

    public String getDownloadUrl() {
        return downloadurl;
    }

    public String getFileName() {
        return filename;
    }

    public String getFileSize() {
        return filesize;
    }

    public long getUpdateTime() {
        return updatetime;
    }

    public String getUpdateContent() {
        return updatecontent;
    }

    public boolean isForceUpdate() {
        return forceupdate;
    }
}
