/*
 * Binds the main screen's toolbar, title and bottom navigation views by id from a source view into
 * the activity's fields, and nulls them again on unbind. The one-argument constructor searches the
 * window's decor view. A binding can be released only once; a second unbind throws.
 */
package com.lanrenia.mgame.android.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrenia.mgame.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing or the view has a different type;
    // the quoted field name appears in that failure message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'mToolbar'", Toolbar.class);
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", TextView.class);
    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.rg_navigation, "field 'mNavigation'", RadioGroup.class);
    target.mVHome = Utils.findRequiredViewAsType(source, R.id.navigation_home, "field 'mVHome'", RadioButton.class);
    target.mVMall = Utils.findRequiredViewAsType(source, R.id.navigation_mall, "field 'mVMall'", RadioButton.class);
    target.mVLottery = Utils.findRequiredViewAsType(source, R.id.navigation_lottery, "field 'mVLottery'", RadioButton.class);
    target.mVPerson = Utils.findRequiredViewAsType(source, R.id.navigation_person, "field 'mVPerson'", RadioButton.class);
    target.mVPlus = Utils.findRequiredViewAsType(source, R.id.navigation_plus, "field 'mVPlus'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind on the same binding reaches this throw, because the first one cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as released, even if the steps below
    // were to stop partway.
    this.target = null;

    target.mToolbar = null;
    target.mTVTitle = null;
    target.mNavigation = null;
    target.mVHome = null;
    target.mVMall = null;
    target.mVLottery = null;
    target.mVPerson = null;
    target.mVPlus = null;
  }
}
