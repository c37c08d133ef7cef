/*
 * Loads images into views through Glide 3, either plain, with rounded corners or as a circle. Each
 * public method builds its request with request(), which picks the network loader or a loader that
 * can only answer from Glide's caches, according to the loader's strategy. It then adds the
 * transformation and the target view. Both transformations draw the bitmap through a shader paint
 * into a bitmap taken from Glide's pool when one fits.
 */
package com.lanrenia.android.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.IOException;
import java.io.InputStream;

/**
 * ================================================
 * 使用 Glide 3 实现的 {@link BaseImageLoaderStrategy}。
 * 策略1只从缓存加载：缓存中没有时显示占位图，不访问网络
 *
 */

public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy {

    /**
     * Corner radius of loadRoundImage, in dp.
     */
    private static final int ROUND_RADIUS_DP = 4;

    /**
     * A loader whose fetch always fails, so Glide can only answer from its memory or disk cache.
     * Its id is the url, the same cache key the normal url loader uses.
     */
    private static final StreamModelLoader<String> CACHE_ONLY_LOADER = new StreamModelLoader<String>() {
        // The fetcher's loadData runs only when the caches miss, and it fails at once, so a miss
        // ends in the request's error drawable.
        @Override
        public DataFetcher<InputStream> getResourceFetcher(final String model, int width, int height) {
            return new DataFetcher<InputStream>() {
                @Override
                public InputStream loadData(Priority priority) throws Exception {
                    throw new IOException("cache only: " + model);
                }

                @Override
                public void cleanup() {
                }

                @Override
                public String getId() {
                    return model;
                }

                @Override
                public void cancel() {
                }
            };
        }
    };

    @Override
    public void loadImage(Context ctx, ImageLoader img) {
        request(ctx, img).into(img.getImgView());
    }

    @Override
    public void loadRoundImage(Context ctx, ImageLoader img) {
        request(ctx, img)
                .transform(new CenterCrop(ctx), new RoundTransformation(ctx, ROUND_RADIUS_DP))
                .into(img.getImgView());
    }

    @Override
    public void loadCircleImage(Context ctx, ImageLoader img) {
        request(ctx, img)
                .transform(new CircleTransformation(ctx))
                .into(img.getImgView());
    }

    private DrawableTypeRequest<String> request(Context ctx, ImageLoader img) {
        RequestManager manager = Glide.with(ctx);
        DrawableTypeRequest<String> request;
        // Strategy 1 is cache only; any other value, including the builder's default 0, loads from
        // the network.
        if (img.getStrategy() == 1) {
            request = manager.using(CACHE_ONLY_LOADER).load(img.getUrl());
            // A cache miss ends as an error; showing the placeholder tells it from a broken image.
            request.placeholder(img.getPlaceHolder()).error(img.getPlaceHolder());
        } else {
            request = manager.load(img.getUrl());
            // For a network load, a failure shows the separate error image.
            request.placeholder(img.getPlaceHolder()).error(img.getError());
        }
        // The source is cached as well, so the cache-only strategy can use any earlier download
        // whatever size it was shown at.
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        return request;
    }

    /**
     * Draws the bitmap with rounded corners.
     */
    private static class RoundTransformation extends BitmapTransformation {
        private final float mRadius;

        RoundTransformation(Context context, int radiusDp) {
            super(context);
            // Converted from dp to pixels once; for example, 4 dp at density 3.0 gives a 12 px
            // radius.
            mRadius = radiusDp * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Sizes come from the input bitmap, not outWidth and outHeight. In loadRoundImage
            // CenterCrop runs first, so the input already has the target's size.
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            Bitmap result = obtain(pool, width, height);
            Canvas canvas = new Canvas(result);
            canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, shaderPaint(toTransform));
            return result;
        }

        @Override
        public String getId() {
            // Glide puts this id in its cache key, so the pixel radius is part of it and bitmaps
            // rounded at another radius are not reused.
            return "GlideImageLoaderStrategy.RoundTransformation(" + mRadius + ")";
        }
    }

    /**
     * Crops the middle square of the bitmap and draws it as a circle.
     */
    private static class CircleTransformation extends BitmapTransformation {

        CircleTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The square's side is the shorter edge, centred on the longer one; for 300x200 the
            // side is 200, x is 50 and y is 0.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

            Bitmap result = obtain(pool, size, size);
            Canvas canvas = new Canvas(result);
            // With both the centre and the radius at half the side, the circle touches all four
            // edges of the square result.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, shaderPaint(squared));
            return result;
        }

        @Override
        public String getId() {
            return "GlideImageLoaderStrategy.CircleTransformation";
        }
    }

    /**
     * Reuses an ARGB_8888 bitmap of exactly this size from Glide's pool when it has one, and
     * allocates one otherwise; the alpha channel keeps the cut-away corners transparent.
     */
    private static Bitmap obtain(BitmapPool pool, int width, int height) {
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

    private static Paint shaderPaint(Bitmap source) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CLAMP only matters past the bitmap's edges, and the shapes drawn here stay inside the
        // source's bounds.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        return paint;
    }
}
