package com.lanrenia.android.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrenia.mgame.R;

/**
 * Binds BaseListFragment's two views. Its subclasses declare no bindings of their own, so
 * ButterKnife finds this class for them by walking up to BaseListFragment.
 */
public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  @UiThread
  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view has another type.
    target.mSRL = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'mSRL'", SwipeRefreshLayout.class);
    target.mRVContent = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'mRVContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSRL = null;
    target.mRVContent = null;
  }
}
