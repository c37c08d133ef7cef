/*
 * Home screen payload, declared as a Room entity for the HOME_PAGE table, holding banner ads, web
 * and mobile game lists, new-server games and two article lists behind plain getters and setters.
 */
package com.lanrenia.mgame.data.model;

import android.arch.persistence.room.Entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Entity(tableName = "HOME_PAGE")
public class HomePage {

    /**
     * Gson reads each list by the key string, not the field name: banner fills carousel, h5_game
     * webGame, app_game mobileGame, new_server newGame, social_active active and social_list
     * announce; a changed key leaves that list null.
     */
    @SerializedName("banner")
    private List<Advertise> carousel;
    @SerializedName("h5_game")
    private List<Game> webGame;
    @SerializedName("app_game")
    private List<Game> mobileGame;
    @SerializedName("new_server")
    private List<Game> newGame;
    @SerializedName("social_active")
    private List<Article> active;
    @SerializedName("social_list")
    private List<Article> announce;

    public HomePage() {
    }

    public List<Advertise> getCarousel() {
        return carousel;
    }

    public void setCarousel(List<Advertise> carousel) {
        this.carousel = carousel;
    }

    public List<Game> getWebGame() {
        return webGame;
    }

    public void setWebGame(List<Game> webGame) {
        this.webGame = webGame;
    }

    public List<Game> getMobileGame() {
        return mobileGame;
    }

    public void setMobileGame(List<Game> mobileGame) {
        this.mobileGame = mobileGame;
    }

    public List<Game> getNewGame() {
        return newGame;
    }

    public void setNewGame(List<Game> newGame) {
        this.newGame = newGame;
    }

    public List<Article> getActive() {
        return active;
    }

    public void setActive(List<Article> active) {
        this.active = active;
    }

    public List<Article> getAnnounce() {
        return announce;
    }

    public void setAnnounce(List<Article> announce) {
        this.announce = announce;
    }
}
