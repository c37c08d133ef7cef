/*
 * Adds no code; all behavior comes from the inherited Umeng share callback activity.
 */
package com.ralsalia.android.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {
}
