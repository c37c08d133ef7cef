/*
 * Stand-in for the Umeng share SDK's UMShareAPI: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * One per process. Shares finish inside ShareAction, so nothing waits for activity results here.
 */
public class UMShareAPI {

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Nothing to release.
     */
    public void release() {
    }

    /**
     * No share is waiting for a result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
