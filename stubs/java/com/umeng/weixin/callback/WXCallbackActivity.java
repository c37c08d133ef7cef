/*
 * Stand-in for the Umeng share SDK's WeChat callback activity
 * com.umeng.weixin.callback.WXCallbackActivity: only what this app uses.
 * Written from this project's callers; not the library's code.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of this app's WeChat share entry activity. No share is waiting for an answer, so it just
 * closes.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
