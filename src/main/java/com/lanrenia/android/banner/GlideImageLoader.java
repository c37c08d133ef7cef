/*
 * Adapts the banner library's loader so each banner slot shows an Advertise's image with rounded
 * corners, handing ImageLoaderHelper the image URL, one shared placeholder and error drawable, the
 * target view and the helper's default strategy.
 */
package com.lanrenia.android.banner;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;
import com.lanrenia.android.imageloader.ImageLoaderHelper;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.model.Advertise;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object obj, ImageView imageView) {
        // The banner must be given Advertise items; any other object type makes this cast throw
        // ClassCastException.
        Advertise img = (Advertise) obj;
        ImageLoaderHelper.getInstance().loadRoundImage(context, new com.lanrenia.android.imageloader.ImageLoader.Builder()
                .url(img.getImage())
                .placeHolder(R.mipmap.banner_1080x462)
                .error(R.mipmap.banner_1080x462)
                .imgView(imageView)
                .strategy(ImageLoaderHelper.getInstance().getDefaultStrategy(context))
                .build());
    }
}
