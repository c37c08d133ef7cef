/*
 * Pager adapter with one image per page: it inflates an ImageView for each position and loads the
 * URL at that index into it, with a banner placeholder used while loading and on error. The
 * pager's discarded pages are removed from the container again.
 */
package com.lanrenia.mgame.android.app.gamedetail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrenia.android.imageloader.ImageLoader;
import com.lanrenia.android.imageloader.ImageLoaderHelper;
import com.lanrenia.mgame.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏截图翻页：每张图片一页
 */
public class SellPicAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mImages;

    /**
     * A null list shows no page.
     */
    public SellPicAdapter(Context context, List<String> images) {
        mContext = context;
        // A non-null list is kept as given, not copied.
        mImages = images == null ? new ArrayList<>() : images;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated with attachToRoot false and added by hand below, so the returned
        // object is the ImageView and not the container.
        ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_sell_pic, container, false);
        ImageLoaderHelper.getInstance().loadImage(mContext,
                new ImageLoader.Builder()
                        .url(mImages.get(position))
                        .placeHolder(R.mipmap.banner_312x202)
                        .error(R.mipmap.banner_312x202)
                        .imgView(imageView)
                        .strategy(ImageLoaderHelper.getInstance().getDefaultStrategy(mContext))
                        .build());
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
