/*
 * Reads a whole asset file into a String and returns null on any I/O failure.
 */
package com.lanrenia.android.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 功能: 文件读取
 */
public class FileUtils {

    public static final String TAG = "FileUtils";

    /**
     * 读取 assets 下的文本文件（UTF-8）
     *
     * @return 文件内容，读取失败时为null
     */
    public static String getTextFromAsset(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            // Bytes are collected first and decoded once at the end, so a multi-byte UTF-8
            // character split across two 4096-byte reads still decodes correctly.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogWrapper.e(e);
            return null;
        } finally {
            // Runs on both success and failure. A failed close is ignored because the content has
            // already been read or the method is already returning null.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
