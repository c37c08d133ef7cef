/*
 * Stand-in for youth Banner 1.4.x's loader.ImageLoader: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Draws one banner image into a page's ImageView.
 */
public abstract class ImageLoader {
    /**
     * @param path one element of the list given to Banner.setImages
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
