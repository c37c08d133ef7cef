/*
 * Contract for a pull-to-zoom view: it reads styled attributes and exposes its root, header and
 * zoom views and its mode flags.
 */
package com.ixroto.wireless.views.pullToZoom;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {

    void handleStyledAttributes(TypedArray a);

    T getPullRootView();

    View getHeaderView();

    View getZoomView();

    boolean isPullToZoomEnabled();

    boolean isParallax();

    boolean isHideHeader();

    boolean isZooming();
}
