package com.lanrenia.mgame.android.app.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrenia.mgame.R;

/**
 * Binds AboutFragment's four rows. The fragment sets their click listeners itself in init().
 */
public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from source, so the layout must contain all
    // four rows.
    target.mVCheckUp = Utils.findRequiredView(source, R.id.about_rl_checkup, "field 'mVCheckUp'");
    target.mVHistoric = Utils.findRequiredView(source, R.id.about_rl_historic, "field 'mVHistoric'");
    target.mVOfficialsite = Utils.findRequiredView(source, R.id.about_rl_officialsite, "field 'mVOfficialsite'");
    target.mVShare = Utils.findRequiredView(source, R.id.about_rl_share, "field 'mVShare'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // Bindings can be cleared only once. A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVCheckUp = null;
    target.mVHistoric = null;
    target.mVOfficialsite = null;
    target.mVShare = null;
  }
}
