/*
 * Gson-mapped reply to a gift-pack claim. The JSON keys logo, card_content, card, card_info and
 * get_mothed fill the renamed fields below, and name maps under its own name.
 */
package com.lanrenia.mgame.data.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 礼包领取反馈， 可能是卡密信息，也可能是领取方式
 */

public class GiftpkgReceiveBean {
    @SerializedName("logo") private String icon;
    private String name;
    @SerializedName("card_content") private String content;
    @SerializedName("card") private String cardid;
    @SerializedName("card_info") private String cardid2;
    @SerializedName("get_mothed") private String receiveWay;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getCardid2() {
        return cardid2;
    }

    public void setCardid2(String cardid2) {
        this.cardid2 = cardid2;
    }

    public String getReceiveWay() {
        return receiveWay;
    }

    public void setReceiveWay(String receiveWay) {
        this.receiveWay = receiveWay;
    }

    /**
     * Returns card unless it is null or empty, otherwise card_info. For example, card "" with
     * card_info "A1" gives "A1". When both are empty, card_info is returned unchanged, which may
     * be null.
     */
    public String getCardidWrapper() {
        return TextUtils.isEmpty(cardid) ? cardid2 : cardid;
    }
}
