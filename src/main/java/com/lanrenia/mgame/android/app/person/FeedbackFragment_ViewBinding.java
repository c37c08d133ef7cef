/*
 * Fills ten view fields of a FeedbackFragment from its root view by resource id in the
 * constructor, and sets the same fields back to null in unbind. Unlike the check-in bindings, it
 * attaches no listeners. FeedbackFragment sets its own click handlers in init, which reads these
 * fields and so needs the binding to have run first. unbind may be called once; a second call
 * finds target null and throws IllegalStateException.
 */
package com.lanrenia.mgame.android.app.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrenia.mgame.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  @UiThread
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is of another class. A
    // layout change that drops or retypes any of these ids therefore fails here at bind time
    // rather than on first use.
    target.mTLTag = Utils.findRequiredViewAsType(source, R.id.feedback_tl_tag, "field 'mTLTag'", TabLayout.class);
    target.mRGTag = Utils.findRequiredViewAsType(source, R.id.feedback_rg_tag, "field 'mRGTag'", RadioGroup.class);
    target.mRBTag1 = Utils.findRequiredViewAsType(source, R.id.feedback_rb_tag1, "field 'mRBTag1'", RadioButton.class);
    target.mRBTag2 = Utils.findRequiredViewAsType(source, R.id.feedback_rb_tag2, "field 'mRBTag2'", RadioButton.class);
    target.mRBTag3 = Utils.findRequiredViewAsType(source, R.id.feedback_rb_tag3, "field 'mRBTag3'", RadioButton.class);
    target.mTILFeedback = Utils.findRequiredViewAsType(source, R.id.feedback_til_feedback, "field 'mTILFeedback'", TextInputLayout.class);
    target.mTILContact = Utils.findRequiredViewAsType(source, R.id.feedback_til_contact, "field 'mTILContact'", TextInputLayout.class);
    target.mBtnOperate = Utils.findRequiredViewAsType(source, R.id.feedback_btn_operate, "field 'mBtnOperate'", Button.class);
    target.mRLWechat = Utils.findRequiredViewAsType(source, R.id.feedback_rl_wechat, "field 'mRLWechat'", RelativeLayout.class);
    target.mRLOnline = Utils.findRequiredViewAsType(source, R.id.feedback_rl_online, "field 'mRLOnline'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the fragment's own fields are nulled
    // through the copy.
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are null until it is bound again, so any code
    // that reads them, such as the click handlers set in init, must not run.
    target.mTLTag = null;
    target.mRGTag = null;
    target.mRBTag1 = null;
    target.mRBTag2 = null;
    target.mRBTag3 = null;
    target.mTILFeedback = null;
    target.mTILContact = null;
    target.mBtnOperate = null;
    target.mRLWechat = null;
    target.mRLOnline = null;
  }
}
