/*
 * Stand-in for the Umeng share SDK's DingTalk callback activity
 * com.umeng.socialize.media.DingCallBack: only what this app uses.
 * Written from this project's callers; not the library's code.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of this app's DingTalk share entry activity. No share is waiting for an answer, so it just
 * closes.
 */
public class DingCallBack extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
