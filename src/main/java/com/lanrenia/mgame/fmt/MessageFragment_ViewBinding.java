/*
 * Stores a MessageFragment's two text views in its fields and routes clicks on the close view to
 * onClose(). The close view gets no fragment field, so this binding keeps it itself.
 */
package com.lanrenia.mgame.fmt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrenia.mgame.R;

/**
 * Binds MessageFragment's content and date texts and its close click. unbind() reverses this
 * exactly once.
 */
public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Kept so that unbind() can detach its listener.
   */
  private View viewClose;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.mTVContent = Utils.findRequiredViewAsType(source, R.id.msg_tv_content, "field 'mTVContent'", TextView.class);
    target.mTVDate = Utils.findRequiredViewAsType(source, R.id.msg_tv_date, "field 'mTVDate'", TextView.class);
    // The close view is used only for its click, so it is looked up as a plain View with no type
    // check.
    view = Utils.findRequiredView(source, R.id.msg_tv_close, "method 'onClose'");
    viewClose = view;
    // The debouncing listener ignores a click that follows too closely on another, so a fast
    // double tap calls onClose() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVContent = null;
    target.mTVDate = null;

    // Removing the listener drops the view's link to the fragment, which the anonymous listener
    // captured.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
