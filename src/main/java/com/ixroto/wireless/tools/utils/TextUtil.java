package com.ixroto.wireless.tools.utils;

/**
 * Text helpers.
 */
public class TextUtil {

    /**
     * True for null or an empty text.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
