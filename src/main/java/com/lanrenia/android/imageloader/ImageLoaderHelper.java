/*
 * Process-wide entry point for image loads. A lazily created singleton hands each load to one
 * GlideImageLoaderStrategy. getDefaultStrategy picks a strategy value for ImageLoader from a saved
 * setting and the current network type.
 */
package com.lanrenia.android.imageloader;

import android.content.Context;

import com.lanrenia.android.util.CheckUtil;
import com.lanrenia.android.util.SPUtils;
import com.lanrenia.mgame.data.C;

/**
 * ================================================
 * 图片加载入口，具体加载交给 {@link BaseImageLoaderStrategy}（当前为 Glide）
 *
 */

public class ImageLoaderHelper {
    private static ImageLoaderHelper mInstance;
    private final BaseImageLoaderStrategy mStrategy;

    private ImageLoaderHelper() {
        mStrategy = new GlideImageLoaderStrategy();
    }

    /**
     * Checked once without the lock for the common case and again inside it, so two threads racing
     * on the first call do not both construct a helper.
     */
    public static ImageLoaderHelper getInstance() {
        if (mInstance == null) {
            synchronized (ImageLoaderHelper.class) {
                if (mInstance == null) {
                    mInstance = new ImageLoaderHelper();
                }
            }
        }
        return mInstance;
    }

    public void loadImage(Context context, ImageLoader imageLoader) {
        mStrategy.loadImage(context, imageLoader);
    }

    public void loadRoundImage(Context context, ImageLoader imageLoader) {
        mStrategy.loadRoundImage(context, imageLoader);
    }

    public void loadCircleImage(Context context, ImageLoader imageLoader) {
        mStrategy.loadCircleImage(context, imageLoader);
    }

    /**
     * 默认加载策略：开启了"仅WiFi下加载图片"且当前不是WiFi时为1（只用缓存），否则为0
     */
    public int getDefaultStrategy(Context context) {
        boolean onlyWifi = SPUtils.get(context, C.SPKEY_ONLY_WIFI_IMG, false);
        // Both conditions are needed: with the setting off, or with the setting on and network
        // type 1, the result is 0.
        if (onlyWifi && CheckUtil.getNetworkType(context) != 1) {
            return 1;
        }
        return 0;
    }
}
