package com.lanrenia.android.util;

import android.content.Context;

/**
 * 功能: 按名称查找资源id
 */
public class RUtils {

    public static final String TAG = "RUtils";

    /**
     * Holds the application context set by init(), so no Activity is kept alive by this static
     * field.
     */
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * mipmap 资源id，找不到时为0
     *
     * @param name 资源名，如 "ic_launcher"
     */
    public static int mipmap(String name) {
        if (mContext == null || name == null) {
            return 0;
        }
        // getIdentifier returns 0 when no mipmap of that name exists in the app's package.
        return mContext.getResources().getIdentifier(name, "mipmap", mContext.getPackageName());
    }
}
