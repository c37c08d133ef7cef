/*
 * Connects MyIntegralFragment's ten annotated fields to views in its layout and releases them
 * later. The constructor looks up each id in source with findRequiredViewAsType, which fails if
 * the view is missing or has another type, and writes the view straight into the fragment's field.
 * unbind reverses this by clearing the stored target first and then nulling every field, so a
 * second unbind throws. Construction must come before unbind, and both run against the same
 * fragment instance.
 */
package com.lanrenia.mgame.fmt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrenia.mgame.R;

public class MyIntegralFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; null is how a repeated unbind is
   * detected.
   */
  private MyIntegralFragment target;

  @UiThread
  public MyIntegralFragment_ViewBinding(MyIntegralFragment target, View source) {
    this.target = target;

    // The string names the field, so a failed lookup says which binding is missing or of the wrong
    // type.
    target.mTVValue = Utils.findRequiredViewAsType(source, R.id.integral_tv_value, "field 'mTVValue'", TextView.class);
    target.mIBMall = Utils.findRequiredViewAsType(source, R.id.integral_ib_mall, "field 'mIBMall'", ImageButton.class);
    target.mTVCheckinRate = Utils.findRequiredViewAsType(source, R.id.integral_tv_checkin_rate, "field 'mTVCheckinRate'", TextView.class);
    target.mBtnCheckinOp = Utils.findRequiredViewAsType(source, R.id.integral_btn_checkin_operate, "field 'mBtnCheckinOp'", Button.class);
    target.mTVPlayRate = Utils.findRequiredViewAsType(source, R.id.integral_tv_play_rate, "field 'mTVPlayRate'", TextView.class);
    target.mBtnPlayOp = Utils.findRequiredViewAsType(source, R.id.integral_btn_play_operate, "field 'mBtnPlayOp'", Button.class);
    target.mTVPostRate = Utils.findRequiredViewAsType(source, R.id.integral_tv_post_rate, "field 'mTVPostRate'", TextView.class);
    target.mBtnPostOp = Utils.findRequiredViewAsType(source, R.id.integral_btn_post_operate, "field 'mBtnPostOp'", Button.class);
    target.mTVCommentRate = Utils.findRequiredViewAsType(source, R.id.integral_tv_comment_rate, "field 'mTVCommentRate'", TextView.class);
    target.mBtnCommentOp = Utils.findRequiredViewAsType(source, R.id.integral_btn_comment_operate, "field 'mBtnCommentOp'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralFragment target = this.target;
    // A second unbind finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference leaves the fragment holding none of the old views.
    target.mTVValue = null;
    target.mIBMall = null;
    target.mTVCheckinRate = null;
    target.mBtnCheckinOp = null;
    target.mTVPlayRate = null;
    target.mBtnPlayOp = null;
    target.mTVPostRate = null;
    target.mBtnPostOp = null;
    target.mTVCommentRate = null;
    target.mBtnCommentOp = null;
  }
}
