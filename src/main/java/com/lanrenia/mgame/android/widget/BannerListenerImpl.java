/*
 * Banner click listener whose callback ignores every position.
 */
package com.lanrenia.mgame.android.widget;

import com.youth.banner.listener.OnBannerListener;

public class BannerListenerImpl implements OnBannerListener {
    @Override
    public void OnBannerClick(int position) {
    }
}
