/*
 * Integer constants for a list layout style: 0 for single-column, 1 for multi-column.
 */
package com.lanrenia.mgame.data.model;

public class ActiveType {

    /**单列*/
    public static final int STYLE_SINGLE = 0;
    /**多列*/
    public static final int STYLE_MULTI = 1;

}
