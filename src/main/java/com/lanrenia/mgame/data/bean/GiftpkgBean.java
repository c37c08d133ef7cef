package com.lanrenia.mgame.data.bean;

/**
 * A game that has gift packages (card/card_list): the game, how many packages it has and a short
 * text about them.
 */
public class GiftpkgBean {

    private String appid;
    private String appname;
    private String appicon;
    /** 礼包数量 */
    private int count;
    private String des;
    private String content;

    public String getAppid() {
        return appid;
    }

    public String getAppname() {
        return appname;
    }

    public String getAppicon() {
        return appicon;
    }

    public int getCount() {
        return count;
    }

    public String getDes() {
        return des;
    }

    public String getContent() {
        return content;
    }
}
