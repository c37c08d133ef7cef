/*
 * Stand-in for youth Banner 1.4.x's listener.OnBannerListener: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package com.youth.banner.listener;

/**
 * Told which banner page was tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
