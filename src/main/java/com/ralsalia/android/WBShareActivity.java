/*
 * Adds no code; all behavior comes from the inherited Umeng callback activity.
 */
package com.ralsalia.android;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
