package com.lanrenia.mgame.data.model;

/**
 * A banner ad: its picture, and either a page url or the game it leads to.
 */
public class Advertise {

    private String title;
    private String image;
    private String url;
    private Game game;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public Game getGame() {
        return game;
    }
}
