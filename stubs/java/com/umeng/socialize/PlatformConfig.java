/*
 * Stand-in for the Umeng share SDK's PlatformConfig: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package com.umeng.socialize;

/**
 * Keeps the WeChat credentials it is given; tests read them back.
 */
public class PlatformConfig {

    private static String sWeixinAppId;
    private static String sWeixinAppSecret;

    public static synchronized void setWeixin(String appId, String appSecret) {
        sWeixinAppId = appId;
        sWeixinAppSecret = appSecret;
    }

    public static synchronized String getWeixinAppId() {
        return sWeixinAppId;
    }

    public static synchronized String getWeixinAppSecret() {
        return sWeixinAppSecret;
    }
}
