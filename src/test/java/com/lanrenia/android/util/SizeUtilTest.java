package com.lanrenia.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The sizes the download rows and the cache label show: bytes, KB and MB.
 */
public class SizeUtilTest {

    @Test
    public void aSizeIsShownInTheUnitThatFitsIt() {
        assertEquals("512B", SizeUtil.getMKBStr(512));
        assertEquals("1.50KB", SizeUtil.getMKBStr(1536));
        assertEquals("2.00MB", SizeUtil.getMKBStr(2 * 1024 * 1024));
    }
}
