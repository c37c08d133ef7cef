/*
 * Looks up three views in the fragment's inflated layout and stores them in the InfoFragment's
 * fields; unbind() later sets those fields back to null. The constructor runs on the UI thread
 * with the fragment's view as source, and unbind() may run only once.
 */
package com.lanrenia.mgame.fmt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrenia.mgame.R;

/**
 * Binds InfoFragment's refresh container, title and article list.
 */
public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  @UiThread
  public InfoFragment_ViewBinding(InfoFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks one of these ids or the view has another type.
    target.mSRL = Utils.findRequiredViewAsType(source, R.id.info_srl_refresh, "field 'mSRL'", SwipeRefreshLayout.class);
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'mTVTitle'", TextView.class);
    target.mRVArticle = Utils.findRequiredViewAsType(source, R.id.info_rv_list, "field 'mRVArticle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoFragment target = this.target;
    // The target reference is cleared before the fields, so a second unbind() fails here instead
    // of touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment from keeping its views after unbind().
    target.mSRL = null;
    target.mTVTitle = null;
    target.mRVArticle = null;
  }
}
