/*
 * Declares the three loading styles a strategy must supply, plain, rounded and circular, each
 * taking a context and an ImageLoader built with URL, placeholders and target view.
 */
package com.lanrenia.android.imageloader;

import android.content.Context;

/**
 * ================================================
 * 定义 {@link BaseImageLoaderStrategy} 接口可以使框架支持多种图片加载方式
 * 实现此接口即可定义图片的加载规则,如必须要实现的 loadImage() 方法内部实现
 * 以什么标准来加载图片
 *
 */

public interface BaseImageLoaderStrategy {
    void loadImage(Context mContext, ImageLoader mImageLoader);

    void loadRoundImage(Context mContext, ImageLoader mImageLoader);

    void loadCircleImage(Context mContext, ImageLoader mImageLoader);
}
