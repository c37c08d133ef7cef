/*
 * Binds GameFragment's list, status button, tab bar and progress bar from the inflated view by id,
 * failing with the quoted field name if a view is missing or of the wrong type. unbind clears the
 * same four fields, so the fragment stops holding the old views.
 */
package com.lanrenia.mgame.android.app.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.lanrenia.mgame.R;

public class GameFragment_ViewBinding implements Unbinder {
  private GameFragment target;

  @UiThread
  public GameFragment_ViewBinding(GameFragment target, View source) {
    this.target = target;

    target.mRVGame = Utils.findRequiredViewAsType(source, R.id.rv_following, "field 'mRVGame'", RecyclerView.class);
    target.mBtnGameStatus = Utils.findRequiredViewAsType(source, R.id.btn_operate, "field 'mBtnGameStatus'", TextView.class);
    target.mTabIndicator = Utils.findRequiredViewAsType(source, R.id.tl_container, "field 'mTabIndicator'", TabLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", RoundCornerProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVGame = null;
    target.mBtnGameStatus = null;
    target.mTabIndicator = null;
    target.progressBar = null;
  }
}
