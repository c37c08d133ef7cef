package com.lanrenia.mgame.data.bean;

/**
 * One gift package of a game (card/card_list_game); id is what card/get_card claims.
 */
public class GiftpkgChildBean {

    private int id;
    private String icon;
    private String name;
    private String content;

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
