package com.lanrenia.mgame.data.bean;

import com.lanrenia.mgame.data.model.Advertise;

import java.util.List;

/**
 * Reply of article/article_info: the banner ads and one page of news.
 */
public class InfoPageBean {

    private List<Advertise> banner;
    private List<ArticleBean> news;

    public List<Advertise> getBanner() {
        return banner;
    }

    public List<ArticleBean> getNews() {
        return news;
    }
}
