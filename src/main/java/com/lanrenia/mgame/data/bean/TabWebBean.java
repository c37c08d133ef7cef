/*
 * Holds one open token string that starts as an empty string until it is set. toString prints the
 * token inside single quotes.
 */
package com.lanrenia.mgame.data.bean;

public class TabWebBean {
    private String opentoken = "";

    public String getOpentoken() {
        return opentoken;
    }

    public void setOpentoken(String opentoken) {
        this.opentoken = opentoken;
    }

    @Override
    public String toString() {
        return "TabWebBean{" +
                "opentoken='" + opentoken + '\'' +
                '}';
    }
}
