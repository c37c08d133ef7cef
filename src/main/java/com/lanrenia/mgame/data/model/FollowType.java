/*
 * Integer constants telling fans (0) apart from passers-by (1) in follow lists.
 */
package com.lanrenia.mgame.data.model;

public class FollowType {

    /**粉丝*/
    public static final int FANS = 0;
    /**路人*/
    public static final int PASSERBY = 1;

}
