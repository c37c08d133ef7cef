/*
 * Adds no code; all behavior comes from the inherited Umeng Ding callback class.
 */
package com.ralsalia.android.ddshare;

import com.umeng.socialize.media.DingCallBack;

public class DDShareActivity extends DingCallBack {
}
