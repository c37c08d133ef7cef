/*
 * Tells whether a file starts with one of two four-byte header signatures, reading only its first
 * four bytes and reporting false on any I/O error.
 */
package com.lanrenia.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class ZipUtil {
    /**
     * zip file header tag 1
     */
    private static byte[] ZIP_HEADER_1 = new byte[]{0x50, 0x4B, 0x03,
            0x04};
    /**
     * zip file header tag 2
     */
    private static byte[] ZIP_HEADER_2 = new byte[]{0x50, 0x4B, 0x05,
            0x06};

    public static boolean isArchiveFile(File file) {
        // A null file or a directory is rejected before any file is opened.
        if (file == null || file.isDirectory()) {
            return false;
        }
        boolean isArchive = false;
        InputStream input = null;
        try {
            input = new FileInputStream(file);
            byte[] buffer = new byte[4];
            int length = input.read(buffer, 0, 4);
            // Files shorter than four bytes can never match and return false.
            if (length == 4) {
                if (Arrays.equals(ZIP_HEADER_1, buffer)
                        || Arrays.equals(ZIP_HEADER_2, buffer)) {
                    isArchive = true;
                }
            }
        } catch (IOException e) {
            // A missing or unreadable file ends up here and the method returns false.
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    // Errors on close are ignored, since the result is already decided.
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return isArchive;
    }
}
