/*
 * Tests whether a character sequence is non-null and has at least one character.
 */
package com.lanrenia.android.util;

import android.support.annotation.Nullable;

public class StringUtils {
    /**
     * 判断字符串非空
     */
    public static boolean notEmpty(@Nullable CharSequence str){
        return (str!=null) && (str.length()!=0);
    }
}
