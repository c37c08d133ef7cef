package com.lanrenia.mgame.data.bean;

/**
 * A news row of article/article_info. date is a Unix time in seconds.
 */
public class ArticleBean {

    private String title;
    private String url;
    private String image;
    private long date;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public long getDate() {
        return date;
    }
}
