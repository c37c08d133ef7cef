/*
 * Connects the close button in a CheckinRuleFragment's view to its onClose method through a
 * debouncing click listener. The button is kept so that unbind can detach the listener again.
 * unbind may run only once, because after that target is null and another call throws.
 */
package com.lanrenia.mgame.android.app.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrenia.mgame.R;

public class CheckinRuleFragment_ViewBinding implements Unbinder {
  private CheckinRuleFragment target;

  private View viewClose;

  @UiThread
  public CheckinRuleFragment_ViewBinding(final CheckinRuleFragment target, View source) {
    this.target = target;

    View view;
    // Throws, naming onClose, if the layout has no view with the close button id.
    view = Utils.findRequiredView(source, R.id.checkinrule_ib_close, "method 'onClose'");
    viewClose = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared directly in the field because there are no fragment fields to null afterwards.
    target = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
