package com.lanrenia.android.util;

import android.os.Build;
import android.text.TextUtils;

/**
 * 功能: 网络请求相关
 */
public class NetUtils {

    public static final String TAG = "NetUtils";

    /**
     * 系统的User-Agent；系统未提供时按同样格式拼出
     */
    public static String getUserAgent() {
        String userAgent = System.getProperty("http.agent");
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; "
                    + Build.MODEL + " Build/" + Build.ID + ")";
        }
        // OkHttp refuses header values with characters outside printable ASCII, which device
        // model names may contain.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < userAgent.length(); i++) {
            char c = userAgent.charAt(i);
            sb.append(c > '\u001f' && c < '\u007f' ? c : '?');
        }
        return sb.toString();
    }
}
