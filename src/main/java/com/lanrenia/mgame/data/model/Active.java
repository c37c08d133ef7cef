package com.lanrenia.mgame.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An activity of a game (also the "piece" of a column). type picks the row layout:
 * ActiveType.STYLE_SINGLE (0) one picture, ActiveType.STYLE_MULTI (1) several. date is a Unix time
 * in seconds.
 */
public class Active implements MultiItemEntity {

    private int type;
    private String title;
    private String image;
    private String image1;
    private String image2;
    private String url;
    private long date;
    private Game game;

    @Override
    public int getItemType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The date as "yyyy-MM-dd", or "" when the server gave none.
     */
    public String getDate2Show() {
        if (date <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(date * 1000L));
    }

    public Game getGame() {
        return game;
    }
}
