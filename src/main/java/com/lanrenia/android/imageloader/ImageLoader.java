/*
 * Holds the settings of one image load: the url, the placeholder and error drawable resources, the
 * target view and the strategy. The Builder collects them through chained setters, and build()
 * copies them into a new immutable ImageLoader. One builder can therefore build several loads, and
 * later changes to it leave the loads already built as they were.
 */
package com.lanrenia.android.imageloader;

import android.widget.ImageView;

/**
 * ================================================
 * 一次图片加载的参数：图片地址、占位图、错误图、目标控件和加载策略，
 * 由 {@link Builder} 构建后交给 {@link ImageLoaderHelper}
 *
 */

public class ImageLoader {
    private final String url;
    private final int placeHolder;
    private final int error;
    private final ImageView imgView;
    private final int strategy;

    /**
     * Fields not set on the builder keep Java's defaults: null for the url and the view, and 0 for
     * the resource ids and the strategy. Strategy 0 is the normal network load.
     */
    private ImageLoader(Builder builder) {
        this.url = builder.url;
        this.placeHolder = builder.placeHolder;
        this.error = builder.error;
        this.imgView = builder.imgView;
        this.strategy = builder.strategy;
    }

    public String getUrl() {
        return url;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public int getError() {
        return error;
    }

    public ImageView getImgView() {
        return imgView;
    }

    /**
     * 0 正常加载；1 只从缓存加载（不走网络）
     */
    public int getStrategy() {
        return strategy;
    }

    public static class Builder {
        private String url;
        private int placeHolder;
        private int error;
        private ImageView imgView;
        private int strategy;

        public Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder placeHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public Builder error(int error) {
            this.error = error;
            return this;
        }

        public Builder imgView(ImageView imgView) {
            this.imgView = imgView;
            return this;
        }

        public Builder strategy(int strategy) {
            this.strategy = strategy;
            return this;
        }

        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
