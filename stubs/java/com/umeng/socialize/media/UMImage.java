/*
 * Stand-in for the Umeng share SDK's media.UMImage: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An image from this app's resources.
 */
public class UMImage extends BaseMediaObject {

    /**
     * Encoding of the image when it is sent.
     */
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    private final int mResId;

    public UMImage(Context context, int resId) {
        super(null);
        mResId = resId;
    }

    /**
     * For tests: the image's resource id.
     */
    public int getResId() {
        return mResId;
    }
}
