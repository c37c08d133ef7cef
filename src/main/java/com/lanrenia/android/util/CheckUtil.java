/*
 * Maps the active connection to 0, 1 or 2 through ConnectivityManager.
 */
package com.lanrenia.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 功能: 网络状态检查
 */
public class CheckUtil {

    public static final String TAG = "CheckUtil";

    /**
     * 当前网络类型：0 无网络，1 WiFi（及其他非移动数据的连接），2 移动数据
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Only TYPE_MOBILE gives 2, and any other connected type, such as ethernet, gives 1.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 1;
    }
}
