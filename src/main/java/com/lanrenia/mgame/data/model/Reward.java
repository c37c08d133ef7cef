package com.lanrenia.mgame.data.model;

/**
 * A streak reward cell of the check-in screen. name holds the streak length, icon the name of a
 * drawable; status 2 can be claimed, 1 has been claimed, 0 is not reached.
 */
public class Reward {

    private int id;
    private String name;
    private String icon;
    private int status;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
