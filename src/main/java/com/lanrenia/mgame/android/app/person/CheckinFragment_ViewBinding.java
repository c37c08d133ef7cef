/*
 * Binds a CheckinFragment to its view tree. The constructor looks up five views by resource id and
 * stores them in the fragment's fields. It then finds three clickable views and gives each a
 * debouncing click listener that calls onRule, onQuick or onSign on the fragment. The clickable
 * views are kept here so that unbind can remove their listeners. unbind may run only once, because
 * it clears target and a second call throws.
 */
package com.lanrenia.mgame.android.app.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrenia.mgame.R;

public class CheckinFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value is how a repeated unbind is detected.
   */
  private CheckinFragment target;

  /**
   * Held only so unbind can detach its listener, since the fragment has no field for this view or
   * the two below.
   */
  private View viewRule;

  private View viewQuick;

  private View viewSign;

  @UiThread
  public CheckinFragment_ViewBinding(final CheckinFragment target, View source) {
    this.target = target;

    // Reused for each of the three clickable lookups.
    View view;
    // Throws with the given description if source has no view with this id, so a layout missing
    // any bound id fails at bind time.
    target.mTVReward3 = Utils.findRequiredViewAsType(source, R.id.checin_tv_reward3, "field 'mTVReward3'", TextView.class);
    target.mBtnReward3 = Utils.findRequiredViewAsType(source, R.id.checin_btn_reward3, "field 'mBtnReward3'", TextView.class);
    target.mRVReward = Utils.findRequiredViewAsType(source, R.id.checin_rv_reward, "field 'mRVReward'", RecyclerView.class);
    target.mTVLianqian = Utils.findRequiredViewAsType(source, R.id.checin_tv_lianqian, "field 'mTVLianqian'", TextView.class);
    target.mRVRecord = Utils.findRequiredViewAsType(source, R.id.checin_rv_calendar, "field 'mRVRecord'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.checin_tv_rule, "method 'onRule'");
    viewRule = view;
    // A DebouncingOnClickListener collapses taps that arrive in quick succession, so a double tap
    // calls onRule once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRule();
      }
    });
    view = Utils.findRequiredView(source, R.id.checin_ib_quick, "method 'onQuick'");
    viewQuick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuick();
      }
    });
    view = Utils.findRequiredView(source, R.id.checin_ib_sign, "method 'onSign'");
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSign();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first while the fragment's fields are still
    // reachable through the copy.
    CheckinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVReward3 = null;
    target.mBtnReward3 = null;
    target.mRVReward = null;
    target.mTVLianqian = null;
    target.mRVRecord = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so the views
    // no longer point back to it.
    viewRule.setOnClickListener(null);
    viewRule = null;
    viewQuick.setOnClickListener(null);
    viewQuick = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
  }
}
