/*
 * Connects UpdatePwdFragment's three password input layouts and its submit button. The constructor
 * finds each view and attaches a click listener that calls onOperate with the tapped view as a
 * Button. unbind resets the fields, detaches that listener and clears the target, and it can run
 * only once.
 */
package com.lanrenia.mgame.android.app.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrenia.mgame.R;

public class UpdatePwdFragment_ViewBinding implements Unbinder {
  private UpdatePwdFragment target;

  /**
   * The button is kept so unbind can remove the listener, which holds a reference to the target.
   */
  private View mBtnOperate;

  @UiThread
  public UpdatePwdFragment_ViewBinding(final UpdatePwdFragment target, View source) {
    this.target = target;

    target.mTILNowpwd = Utils.findRequiredViewAsType(source, R.id.updatepwd_til_nowpwd, "field 'mTILNowpwd'", TextInputLayout.class);
    target.mTILNewpwd = Utils.findRequiredViewAsType(source, R.id.updatepwd_til_newpwd, "field 'mTILNewpwd'", TextInputLayout.class);
    target.mTILNewpwd2 = Utils.findRequiredViewAsType(source, R.id.updatepwd_til_newpwd2, "field 'mTILNewpwd2'", TextInputLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.updatepwd_btn_operate, "method 'onOperate'");
    mBtnOperate = view;
    // A debouncing listener ignores rapid repeated taps, so a double tap does not start two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a Button before passing it on, and throws with
        // the method name if it is not.
        target.onOperate(Utils.<Button>castParam(p0, "doClick", 0, "onOperate", 0, Button.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePwdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTILNowpwd = null;
    target.mTILNewpwd = null;
    target.mTILNewpwd2 = null;

    // Removing the listener means the button no longer calls into a fragment that has been
    // unbound.
    mBtnOperate.setOnClickListener(null);
    mBtnOperate = null;
  }
}
