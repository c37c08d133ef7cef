/*
 * Writes and reads plain text on the system clipboard. Both methods do nothing, or return "", when
 * the service is unavailable.
 */
package com.lanrenia.android.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 功能: 剪贴板
 */
public class ClipboardUtils {

    public static final String TAG = "ClipboardUtils";

    /**
     * 复制文字到剪贴板
     */
    public static void put(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // "text" is the clip's description label, not its content.
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * 剪贴板中的文字，没有时为空字符串
     */
    public static String get(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first item is read. coerceToText turns a URI or intent item into text as well
        // as returning plain text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }
}
