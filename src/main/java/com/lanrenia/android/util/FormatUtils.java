/*
 * Turns byte counts into readable text, either with its own 1024-based steps and two decimals or
 * by handing the count to Android's Formatter with a context.
 */
package com.lanrenia.android.util;

import android.content.Context;
import android.text.format.Formatter;

import java.text.DecimalFormat;

public class FormatUtils {

    /**
     * 格式化文件大小
     */
    public static String getDataSize(long size) {
        String strSize;
        // A negative count is treated as zero, so -5 prints "0bytes".
        if (size < 0)
           size = 0;

        DecimalFormat formatter = new DecimalFormat("####.00");
        // Each step divides by 1024. For example, 1536 gives 1.5, printed as "1.50KB", while 1023
        // stays "1023bytes".
        if (size < 1024) {
            strSize = size + "bytes";
        } else if (size < 1024 * 1024) {
            float kbsize = size / 1024f;
            strSize = formatter.format(kbsize) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            float mbsize = size / 1024f / 1024f;
            strSize = formatter.format(mbsize) + "MB";
        } else if (size < 1024L * 1024 * 1024 * 1024) {
            float gbsize = size / 1024f / 1024f / 1024f;
            strSize = formatter.format(gbsize) + "GB";
        } else {
            strSize = "size: error";
        }
        return strSize;
    }

    /**
     * 使用Android的Formatter类格式化大小
     */
    public static String formatSize(Context context, long targetSize) {
        return Formatter.formatFileSize(context, targetSize);
    }

 }
