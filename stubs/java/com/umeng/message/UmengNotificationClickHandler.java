/*
 * Stand-in for the Umeng push SDK's UmengNotificationClickHandler: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Handles a tap on a message's notification (see PushAgent.click).
 */
public class UmengNotificationClickHandler {

    /**
     * Does nothing unless overridden.
     */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
