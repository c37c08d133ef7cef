/*
 * Stand-in for the Umeng share SDK's bean.SHARE_MEDIA: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package com.umeng.socialize.bean;

/**
 * Share platforms: WeChat chat, Moments and favorites.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE
}
