/*
 * Carries one game and the packages claimed for it, with getters and no setters. The fields keep
 * whatever the parser wrote, and stay null or 0 when a key is absent.
 */
package com.lanrenia.mgame.data.bean;

import java.util.List;

/**
 * A game with the gift packages the user has claimed for it (card/my_card).
 */
public class MyGiftpkgBean {

    private String appid;
    private String appname;
    private String appicon;
    private String appsize;
    private String pkgname;
    private int vercode;
    private String des;
    private String detailurl;
    private String downloadurl;
    private List<GiftpkgReceiveBean> giftpkg;

    public String getAppid() {
        return appid;
    }

    public String getAppname() {
        return appname;
    }

    public String getAppicon() {
        return appicon;
    }

    public String getAppsize() {
        return appsize;
    }

    public String getPkgname() {
        return pkgname;
    }

    public int getVercode() {
        return vercode;
    }

    public String getDes() {
        return des;
    }

    /**
     * The getter is camel case but the field is detailurl. When the reply is mapped by field name,
     * as Gson does by default, renaming the field breaks the mapping.
     */
    public String getDetailUrl() {
        return detailurl;
    }

    public String getDownloadUrl() {
        return downloadurl;
    }

    public List<GiftpkgReceiveBean> getGiftpkg() {
        return giftpkg;
    }
}
