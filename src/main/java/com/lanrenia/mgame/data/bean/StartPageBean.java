/*
 * Gson-mapped launch-page settings. The JSON keys duration, title, start_image, openUrl and
 * contentSize fill the fields below, which are read back through plain getters and setters.
 */
package com.lanrenia.mgame.data.bean;

import com.google.gson.annotations.SerializedName;

public class StartPageBean {
    /**
     * This is a primitive int, so a missing or null duration in the JSON leaves it at 0.
     */
    @SerializedName("duration")
    private int duration;

    private String title;

    @SerializedName("start_image")
    private String adImage;

    /**
     * Stores the raw openUrl string; nothing here parses or checks it.
     */
    @SerializedName("openUrl")
    private String outsideChain;

    @SerializedName("contentSize")
    private String imgLnch;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdImage() {
        return adImage;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }

    public String getOutsideChain() {
        return outsideChain;
    }

    public void setOutsideChain(String outsideChain) {
        this.outsideChain = outsideChain;
    }

    public String getImgLnch() {
        return imgLnch;
    }

    public void setImgLnch(String imgLnch) {
        this.imgLnch = imgLnch;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
