/*
 * Binds the gift package dialog's views into the fragment's fields and routes taps on the operate
 * button to onOperate. The constructor looks up each view by id in the source view and fails if
 * one is missing or has the wrong type. It keeps the button view so that unbind can detach the
 * click listener it set. unbind clears every field and may run only once: a second call throws,
 * because the target has already been cleared.
 */
package com.lanrenia.mgame.fmt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrenia.mgame.R;

public class GiftpkgDialogFragment_ViewBinding implements Unbinder {
  private GiftpkgDialogFragment target;

  /**
   * Kept only so that unbind can remove the click listener set in the constructor.
   */
  private View operateView;

  @UiThread
  public GiftpkgDialogFragment_ViewBinding(final GiftpkgDialogFragment target, View source) {
    this.target = target;

    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.giftpkgrci_img_icon, "field 'mImgIcon'", ImageView.class);
    target.mTVName = Utils.findRequiredViewAsType(source, R.id.giftpkgrci_tv_name, "field 'mTVName'", TextView.class);
    target.mTVNum = Utils.findRequiredViewAsType(source, R.id.giftpkgrci_tv_num, "field 'mTVNum'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.giftpkgrci_btn_operate, "field 'mBtnOperate' and method 'onOperate'");
    target.mBtnOperate = Utils.castView(view, R.id.giftpkgrci_btn_operate, "field 'mBtnOperate'", Button.class);
    operateView = view;
    // Butter Knife's debouncing listener drops a click that comes right after another, so a double
    // tap does not run onOperate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOperate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftpkgDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgIcon = null;
    target.mTVName = null;
    target.mTVNum = null;
    target.mBtnOperate = null;

    operateView.setOnClickListener(null);
    operateView = null;
  }
}
