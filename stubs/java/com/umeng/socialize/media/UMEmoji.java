/*
 * Stand-in for the Umeng share SDK's media.UMEmoji: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An animated image (GIF) shared by its link.
 */
public class UMEmoji extends BaseMediaObject {

    public UMEmoji(Context context, String url) {
        super(url);
    }
}
