/*
 * Assigns the eight ButterKnife-bound row and remark views of GameHelpFragment from a root view
 * and clears them again on unbind.
 */
package com.lanrenia.mgame.android.app.gamedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrenia.mgame.R;

public class GameHelpFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; the null value marks the bindings as
   * cleared.
   */
  private GameHelpFragment target;

  @UiThread
  public GameHelpFragment_ViewBinding(GameHelpFragment target, View source) {
    this.target = target;

    // A missing id fails here with a message naming the field, so the layout must contain all
    // eight ids.
    target.mVFeedback = Utils.findRequiredView(source, R.id.rl_feedback, "field 'mVFeedback'");
    target.mTVFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback_remark, "field 'mTVFeedback'", TextView.class);
    target.mVWechat = Utils.findRequiredView(source, R.id.rl_wechat, "field 'mVWechat'");
    target.mTVWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat_remark, "field 'mTVWechat'", TextView.class);
    target.mVPhone = Utils.findRequiredView(source, R.id.rl_phone, "field 'mVPhone'");
    target.mTVPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_remark, "field 'mTVPhone'", TextView.class);
    target.mVOnline = Utils.findRequiredView(source, R.id.rl_online, "field 'mVOnline'");
    target.mTVOnline = Utils.findRequiredViewAsType(source, R.id.tv_online_remark, "field 'mTVOnline'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameHelpFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that any later unbind call reaches the
    // exception above.
    this.target = null;

    target.mVFeedback = null;
    target.mTVFeedback = null;
    target.mVWechat = null;
    target.mTVWechat = null;
    target.mVPhone = null;
    target.mTVPhone = null;
    target.mVOnline = null;
    target.mTVOnline = null;
  }
}
