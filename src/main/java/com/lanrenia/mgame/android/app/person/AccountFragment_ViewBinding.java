/*
 * Binds AccountFragment's views from a source view, wires four rows to its click handlers, and
 * undoes all of it in unbind. The two text views and the logout row are written into the
 * fragment's fields. The password, phone and user-name rows are held only here, so that their
 * listeners can be cleared later.
 */
package com.lanrenia.mgame.android.app.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrenia.mgame.R;

public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AccountFragment target;

  private View logoutView;
  private View updatePwdView;
  private View bindPhoneView;
  private View unameView;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    target.mTVUname = Utils.findRequiredViewAsType(source, R.id.account_tv_uname, "field 'mTVUname'", TextView.class);
    target.mTVBindPhone = Utils.findRequiredViewAsType(source, R.id.account_tv_phone, "field 'mTVBindPhone'", TextView.class);
    // The logout row is looked up once and used twice: it is cast to RelativeLayout for the field,
    // and it is given the click listener.
    View view = Utils.findRequiredView(source, R.id.account_rl_logout, "field 'mVLogout' and method 'onLogout'");
    target.mVLogout = Utils.castView(view, R.id.account_rl_logout, "field 'mVLogout'", RelativeLayout.class);
    logoutView = view;
    // Each handler goes through DebouncingOnClickListener, which filters rapid repeat clicks
    // before calling the fragment's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_rl_updatepwd, "method 'onUpdatepwd'");
    updatePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdatepwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_rl_phone, "method 'onBindPhone'");
    bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_rl_uname, "method 'onAccount'");
    unameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    // A second call throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVUname = null;
    target.mTVBindPhone = null;
    target.mVLogout = null;

    // Clearing each listener drops the views' references to the listeners, which capture the
    // fragment.
    logoutView.setOnClickListener(null);
    logoutView = null;
    updatePwdView.setOnClickListener(null);
    updatePwdView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
    unameView.setOnClickListener(null);
    unameView = null;
  }
}
