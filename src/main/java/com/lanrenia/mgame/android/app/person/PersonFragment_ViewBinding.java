/*
 * Connects the views in PersonFragment's layout to its fields, and disconnects them again. The
 * constructor looks up each id under the source view and writes the result into the matching field
 * of the target. unbind sets the same seventeen fields back to null and drops the target
 * reference. Because of that, unbind can run only once for each binding.
 */
package com.lanrenia.mgame.android.app.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.widget.RoundedImageView;

public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value here marks the bindings as already cleared.
   */
  private PersonFragment target;

  @UiThread
  public PersonFragment_ViewBinding(PersonFragment target, View source) {
    this.target = target;

    // If the id is missing from the source or the view has a different type, the lookup throws.
    // The exception message quotes the field description so the broken field can be found.
    target.mIBSetting = Utils.findRequiredViewAsType(source, R.id.ib_setting, "field 'mIBSetting'", ImageButton.class);
    // This field and mVLogin are looked up as plain View without a type check. Any kind of view
    // can sit under rl_islogin and rl_notlogin, unlike the typed fields around them.
    target.mVHasLogin = Utils.findRequiredView(source, R.id.rl_islogin, "field 'mVHasLogin'");
    target.mIBEnvelope = Utils.findRequiredViewAsType(source, R.id.ib_envelope, "field 'mIBEnvelope'", ImageButton.class);
    target.mImgHeadportrait = Utils.findRequiredViewAsType(source, R.id.img_headportrait, "field 'mImgHeadportrait'", RoundedImageView.class);
    target.mTVNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTVNickname'", TextView.class);
    target.mTVIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTVIntegral'", TextView.class);
    target.mBtnCheckin = Utils.findRequiredViewAsType(source, R.id.btn_checkin, "field 'mBtnCheckin'", Button.class);
    target.mVLogin = Utils.findRequiredView(source, R.id.rl_notlogin, "field 'mVLogin'");
    target.mBtnMyintegral = Utils.findRequiredViewAsType(source, R.id.btn_myintegral, "field 'mBtnMyintegral'", Button.class);
    target.mBtnMygame = Utils.findRequiredViewAsType(source, R.id.btn_mygame, "field 'mBtnMygame'", Button.class);
    target.mBtnMypkg = Utils.findRequiredViewAsType(source, R.id.btn_mygiftpkg, "field 'mBtnMypkg'", Button.class);
    target.mBtnMydown = Utils.findRequiredViewAsType(source, R.id.btn_mydownload, "field 'mBtnMydown'", Button.class);
    target.mVHelp = Utils.findRequiredViewAsType(source, R.id.setting_rl_customer, "field 'mVHelp'", RelativeLayout.class);
    target.mVFeedback = Utils.findRequiredViewAsType(source, R.id.setting_rl_feedback, "field 'mVFeedback'", RelativeLayout.class);
    target.mVAcnSecurity = Utils.findRequiredViewAsType(source, R.id.setting_rl_account_security, "field 'mVAcnSecurity'", RelativeLayout.class);
    target.mVAcnMgr = Utils.findRequiredViewAsType(source, R.id.setting_rl_account_manage, "field 'mVAcnMgr'", RelativeLayout.class);
    target.mVAboutus = Utils.findRequiredViewAsType(source, R.id.setting_rl_about_us, "field 'mVAboutus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonFragment target = this.target;
    // A second unbind call fails loudly here instead of quietly nulling fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are reset, so even a partly finished unbind still
    // counts as cleared.
    this.target = null;

    // Setting every field to null means the fragment no longer holds views from the layout it was
    // bound to.
    target.mIBSetting = null;
    target.mVHasLogin = null;
    target.mIBEnvelope = null;
    target.mImgHeadportrait = null;
    target.mTVNickname = null;
    target.mTVIntegral = null;
    target.mBtnCheckin = null;
    target.mVLogin = null;
    target.mBtnMyintegral = null;
    target.mBtnMygame = null;
    target.mBtnMypkg = null;
    target.mBtnMydown = null;
    target.mVHelp = null;
    target.mVFeedback = null;
    target.mVAcnSecurity = null;
    target.mVAcnMgr = null;
    target.mVAboutus = null;
  }
}
