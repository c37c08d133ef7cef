/*
 * Turns a message bean into a display row: copies the id, icon, title and content, formats the
 * send time once during conversion, and reduces the read flag to a boolean; after that, only the
 * read flag can change.
 */
package com.lanrenia.mgame.data.model;

import com.lanrenia.android.util.DateUtils;
import com.lanrenia.mgame.data.bean.MsgBean;

/**
 * A row of the message list.
 */
public class Message {

    private String id;
    private String iconUrl;
    private String title;
    private String content;
    private String date;
    private boolean read;

    /**
     * The date becomes "yyyy-MM-dd HH:mm" ("" without a send time); read is isread == 1.
     */
    public static Message convertByBean(MsgBean bean) {
        Message model = new Message();
        model.id = bean.getId();
        model.iconUrl = bean.getIcon();
        model.title = bean.getTitle();
        model.content = bean.getContent();
        // The text is fixed here, so a later change to the bean does not reach it; a send time of
        // 0 or less leaves it empty.
        model.date = bean.getSendtime() > 0 ? DateUtils.Unix2Date(bean.getSendtime()) : "";
        // Any other value, e.g. 0 or 2, counts as unread.
        model.read = bean.getIsread() == 1;
        return model;
    }

    public String getId() {
        return id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Lets a row be marked read after conversion without building it again from a bean.
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public String toString() {
        return "Message{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", read=" + read +
                '}';
    }
}
