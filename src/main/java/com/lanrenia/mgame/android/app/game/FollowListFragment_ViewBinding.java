/*
 * Connects the follow list fragment's fields to the views of its inflated layout and clears them
 * again. Each required lookup throws if the layout lacks the view, and the typed lookups also
 * throw if the view has a different type.
 */
package com.lanrenia.mgame.android.app.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrenia.mgame.R;

public class FollowListFragment_ViewBinding implements Unbinder {
  private FollowListFragment target;

  @UiThread
  public FollowListFragment_ViewBinding(FollowListFragment target, View source) {
    this.target = target;

    // The followed-games container needs no cast, because the fragment only changes its
    // visibility.
    target.mVFollowing = Utils.findRequiredView(source, R.id.ll_following, "field 'mVFollowing'");
    target.mTVMoreFollowing = Utils.findRequiredViewAsType(source, R.id.tv_more_following, "field 'mTVMoreFollowing'", TextView.class);
    target.mRVFollowing = Utils.findRequiredViewAsType(source, R.id.rv_following, "field 'mRVFollowing'", RecyclerView.class);
    target.mTVMoreGame = Utils.findRequiredViewAsType(source, R.id.tv_more_game, "field 'mTVMoreGame'", TextView.class);
    target.mRVGame = Utils.findRequiredViewAsType(source, R.id.rv_more_game, "field 'mRVGame'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowListFragment target = this.target;
    // A second unbind throws. The target reference is dropped before the fields are nulled, so one
    // call releases the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVFollowing = null;
    target.mTVMoreFollowing = null;
    target.mRVFollowing = null;
    target.mTVMoreGame = null;
    target.mRVGame = null;
  }
}
