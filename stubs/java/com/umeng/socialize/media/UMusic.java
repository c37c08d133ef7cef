/*
 * Stand-in for the Umeng share SDK's media.UMusic: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package com.umeng.socialize.media;

/**
 * A piece of music shared by its link.
 */
public class UMusic extends BaseMediaObject {

    private String mTargetUrl;

    public UMusic(String url) {
        super(url);
    }

    /**
     * The page a tap on the shared music opens.
     */
    public void setmTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    public String getmTargetUrl() {
        return mTargetUrl;
    }
}
