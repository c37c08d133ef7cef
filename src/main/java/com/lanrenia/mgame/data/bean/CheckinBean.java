package com.lanrenia.mgame.data.bean;

/**
 * Reply of a check-in (sign/sign): the points today's check-in added.
 */
public class CheckinBean {

    private int addpoint;

    public int getAddpoint() {
        return addpoint;
    }
}
