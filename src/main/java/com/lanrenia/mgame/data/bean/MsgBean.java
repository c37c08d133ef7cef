package com.lanrenia.mgame.data.bean;

/**
 * A message to the user. content is HTML; sendtime is a Unix time in seconds; isread 1 means read.
 */
public class MsgBean {

    private String id;
    private String title;
    private String icon;
    private String content;
    private long sendtime;
    private int isread;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public long getSendtime() {
        return sendtime;
    }

    public int getIsread() {
        return isread;
    }
}
