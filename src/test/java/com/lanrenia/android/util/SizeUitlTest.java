package com.lanrenia.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The sizes the download rows and the cache label show: bytes, KB and MB.
 */
public class SizeUitlTest {

    @Test
    public void aSizeIsShownInTheUnitThatFitsIt() {
        assertEquals("512B", SizeUitl.getMKBStr(512));
        assertEquals("1.50KB", SizeUitl.getMKBStr(1536));
        assertEquals("2.00MB", SizeUitl.getMKBStr(2 * 1024 * 1024));
    }
}
