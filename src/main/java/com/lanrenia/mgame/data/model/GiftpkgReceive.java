/*
 * Read-only record of a claimed gift package. convertByBean builds it from the server bean, and
 * Android passes it between components as a Parcel. writeToParcel writes its four strings in one
 * order, and the protected constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.lanrenia.mgame.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanrenia.mgame.data.bean.GiftpkgReceiveBean;

/**
 * A claimed gift package: game icon, package name, its text and the card code.
 */
public class GiftpkgReceive implements Parcelable {

    private String icon;
    private String name;
    private String content;
    private String cardid;

    public GiftpkgReceive() {
    }

    /**
     * Reads icon, name, content and cardid, the order writeToParcel uses; changing one side alone
     * moves every later string into the wrong field.
     */
    protected GiftpkgReceive(Parcel in) {
        icon = in.readString();
        name = in.readString();
        content = in.readString();
        cardid = in.readString();
    }

    public static final Creator<GiftpkgReceive> CREATOR = new Creator<GiftpkgReceive>() {
        @Override
        public GiftpkgReceive createFromParcel(Parcel in) {
            return new GiftpkgReceive(in);
        }

        @Override
        public GiftpkgReceive[] newArray(int size) {
            return new GiftpkgReceive[size];
        }
    };

    /**
     * The card code is card, or card_info when card is empty.
     */
    public static GiftpkgReceive convertByBean(GiftpkgReceiveBean bean) {
        // Copies field by field; a null bean throws NullPointerException at its first getter.
        GiftpkgReceive model = new GiftpkgReceive();
        model.icon = bean.getIcon();
        model.name = bean.getName();
        model.content = bean.getContent();
        model.cardid = bean.getCardidWrapper();
        return model;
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

    public String getCardid() {
        return cardid;
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(name);
        dest.writeString(content);
        dest.writeString(cardid);
    }
}
