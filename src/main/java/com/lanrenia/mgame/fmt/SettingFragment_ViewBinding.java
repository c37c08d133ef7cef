/*
 * Connects SettingFragment to its layout by assigning the six view fields from the source view,
 * one per id, and unbind() clears those fields again. Each instance can be unbound only once.
 */
package com.lanrenia.mgame.fmt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrenia.mgame.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted field name is put into that error message.
    target.mSCImgBy4G = Utils.findRequiredViewAsType(source, R.id.setting_st_loadimages, "field 'mSCImgBy4G'", SwitchCompat.class);
    target.mSCDownBy4G = Utils.findRequiredViewAsType(source, R.id.setting_st_downtasks, "field 'mSCDownBy4G'", SwitchCompat.class);
    target.mSCAutoInstall = Utils.findRequiredViewAsType(source, R.id.setting_st_automatically, "field 'mSCAutoInstall'", SwitchCompat.class);
    target.mSCRemovePkg = Utils.findRequiredViewAsType(source, R.id.setting_st_removepkg, "field 'mSCRemovePkg'", SwitchCompat.class);
    target.mVCleanCache = Utils.findRequiredViewAsType(source, R.id.setting_rl_cleancache, "field 'mVCleanCache'", RelativeLayout.class);
    target.mTVCacheSize = Utils.findRequiredViewAsType(source, R.id.setting_tv_cachesize, "field 'mTVCacheSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // The target is cleared below, before the fields are nulled, so a second unbind() call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views, so the fragment no longer
    // holds onto a discarded view hierarchy.
    target.mSCImgBy4G = null;
    target.mSCDownBy4G = null;
    target.mSCAutoInstall = null;
    target.mSCRemovePkg = null;
    target.mVCleanCache = null;
    target.mTVCacheSize = null;
  }
}
