/*
 * Connects GameDetailFragment's two view fields to views looked up by id in the inflated layout,
 * and sets them back to null on unbind. findRequiredViewAsType fails if a view is missing or has
 * the wrong type, and the field's name appears in its message.
 */
package com.lanrenia.mgame.android.app.gamedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrenia.mgame.R;

public class GameDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, after which this binding no longer refers to the fragment.
   */
  private GameDetailFragment target;

  @UiThread
  public GameDetailFragment_ViewBinding(GameDetailFragment target, View source) {
    this.target = target;

    target.mVP = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mVP'", ViewPager.class);
    target.mTVDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTVDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDetailFragment target = this.target;
    // A second unbind is treated as an error rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the fragment drop its references to the layout's views.
    target.mVP = null;
    target.mTVDescription = null;
  }
}
