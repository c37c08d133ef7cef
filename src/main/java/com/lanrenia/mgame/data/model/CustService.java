package com.lanrenia.mgame.data.model;

/**
 * Customer service contacts of the game centre.
 */
public class CustService {

    private String wechat;
    private String phone;
    /** 在线客服 */
    private String online;

    public String getWechat() {
        return wechat;
    }

    public String getPhone() {
        return phone;
    }

    public String getOnline() {
        return online;
    }
}
