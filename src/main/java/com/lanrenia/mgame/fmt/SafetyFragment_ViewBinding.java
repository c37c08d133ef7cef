/*
 * Connects SafetyFragment's seven annotated fields to views in its layout and releases them later.
 * Typed fields go through findRequiredViewAsType, which also checks the view's class. The three
 * fields declared as plain View go through findRequiredView, which only requires the view to
 * exist. unbind clears the stored target first, so a second call throws, and then nulls every
 * field.
 */
package com.lanrenia.mgame.fmt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrenia.mgame.R;

public class SafetyFragment_ViewBinding implements Unbinder {
  private SafetyFragment target;

  @UiThread
  public SafetyFragment_ViewBinding(SafetyFragment target, View source) {
    this.target = target;

    target.mTILPhone = Utils.findRequiredViewAsType(source, R.id.mobile_til_phone, "field 'mTILPhone'", TextInputLayout.class);
    target.mBtnVerify = Utils.findRequiredViewAsType(source, R.id.mobile_btn_verify, "field 'mBtnVerify'", Button.class);
    target.mTILVerify = Utils.findRequiredViewAsType(source, R.id.mobile_til_verify, "field 'mTILVerify'", TextInputLayout.class);
    // The field is a plain View, so no type check is made, only presence.
    target.mVUseragreement = Utils.findRequiredView(source, R.id.useragreement_ll_root, "field 'mVUseragreement'");
    target.mBtnOperate = Utils.findRequiredViewAsType(source, R.id.mobile_btn_operate, "field 'mBtnOperate'", Button.class);
    target.mVOpportunity = Utils.findRequiredView(source, R.id.safety_ll_opportunity, "field 'mVOpportunity'");
    target.mVFulfill = Utils.findRequiredView(source, R.id.safety_ll_fulfill, "field 'mVFulfill'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SafetyFragment target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTILPhone = null;
    target.mBtnVerify = null;
    target.mTILVerify = null;
    target.mVUseragreement = null;
    target.mBtnOperate = null;
    target.mVOpportunity = null;
    target.mVFulfill = null;
  }
}
