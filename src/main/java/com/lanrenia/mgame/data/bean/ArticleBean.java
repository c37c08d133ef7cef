package com.lanrenia.mgame.data.bean;

/**
 * A news row of article/article_info. date is a Unix time in seconds.
 */
public class ArticleBean {

    private String title;
    private String url;
    private String image;
    private long date;
}
