/*
 * Meets the strategy contract with three bodies that return at once, so choosing this strategy
 * leaves the target ImageView's content unchanged.
 */
package com.lanrenia.android.imageloader;

import android.content.Context;

/**
 * 空实现的 {@link BaseImageLoaderStrategy},所有加载方法均不做任何事
 */

public class PicassoImageLoaderStrategy implements BaseImageLoaderStrategy{
    @Override
    public void loadImage(Context ctx, ImageLoader img) {

    }

    @Override
    public void loadRoundImage(Context ctx, ImageLoader img) {

    }

    @Override
    public void loadCircleImage(Context ctx, ImageLoader img) {

    }
}
