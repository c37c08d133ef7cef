/*
 * Stand-in for the Umeng share SDK's Alipay callback activity
 * com.umeng.socialize.media.ShareCallbackActivity: only what this app uses.
 * Written from this project's callers; not the library's code.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of this app's Alipay share entry activity. No share is waiting for an answer, so it just
 * closes.
 */
public class ShareCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
