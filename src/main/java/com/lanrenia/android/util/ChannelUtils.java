package com.lanrenia.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 功能: 渠道号，读取 AndroidManifest 中的 meta-data
 */
public class ChannelUtils {

    public static final String TAG = "ChannelUtils";

    private static String mChannelKey;
    private static String mChannel;

    /**
     * @param channelKey 渠道号所在 meta-data 的名称
     * @param versionKey 渠道版本所在 meta-data 的名称；目前不读取
     */
    public static void init(String channelKey, String versionKey) {
        mChannelKey = channelKey;
        mChannel = null;
    }

    /**
     * 获取渠道号，读不到时返回 defaultChannel
     */
    public static String getChannel(Context context, String defaultChannel) {
        if (mChannel == null) {
            mChannel = readMetaData(context, mChannelKey);
        }
        return TextUtils.isEmpty(mChannel) ? defaultChannel : mChannel;
    }

    private static String readMetaData(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // A numeric android:value is stored as a number, so it is read as an Object.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            LogWrapper.e(e);
            return null;
        }
    }
}
