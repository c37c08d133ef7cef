package com.lanrenia.mgame.data.model;

import com.lanrenia.android.util.DateUtils;
import com.lanrenia.mgame.data.bean.ArticleBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An article or announcement. date is a Unix time in seconds.
 */
public class Article {

    private String title;
    private String url;
    private String image;
    private long date;

    public static Article convertByBean(ArticleBean bean) {
        Article model = new Article();
        model.title = bean.getTitle();
        model.url = bean.getUrl();
        model.image = bean.getImage();
        model.date = bean.getDate();
        return model;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    /**
     * The date as "yyyy-MM-dd HH:mm", or "" when the server gave none.
     */
    public String getDate() {
        return date > 0 ? DateUtils.Unix2Date(date) : "";
    }

    /**
     * The date as "MM-dd", or "" when the server gave none.
     */
    public String getDate2Show() {
        if (date <= 0) {
            return "";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(date * 1000L));
    }
}
