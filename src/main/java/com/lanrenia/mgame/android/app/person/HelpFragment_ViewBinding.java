/*
 * Connects HelpFragment's five view fields to views found by id under a given root view, and
 * clears them again on unbind. The constructor looks up each view as required, so a missing id
 * fails with the quoted field name. unbind() nulls every field and the target, so a second unbind
 * throws instead of repeating silently.
 */
package com.lanrenia.mgame.android.app.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrenia.mgame.R;

public class HelpFragment_ViewBinding implements Unbinder
{
  private HelpFragment target;

  @UiThread
  public HelpFragment_ViewBinding(HelpFragment target, View source)
  {
    this.target = target;

    // Only the QR code is type-checked as an ImageView; the other four rows stay plain Views.
    target.mImgQRCode = Utils.findRequiredViewAsType(source, R.id.help_img_qrcode, "field 'mImgQRCode'", ImageView.class);
    target.mVCall = Utils.findRequiredView(source, R.id.help_ll_call, "field 'mVCall'");
    target.mVQQ = Utils.findRequiredView(source, R.id.help_ll_qq, "field 'mVQQ'");
    target.mVWechat = Utils.findRequiredView(source, R.id.help_ll_wechat, "field 'mVWechat'");
    target.mVTime = Utils.findRequiredView(source, R.id.help_ll_time, "field 'mVTime'");
  }

  @Override
  @CallSuper
  public void unbind()
  {
    HelpFragment target = this.target;
    if (target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mImgQRCode = null;
    target.mVCall = null;
    target.mVQQ = null;
    target.mVWechat = null;
    target.mVTime = null;
  }
}
