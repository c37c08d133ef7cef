/*
 * Binds a ForgotPwdFragment to its inflated layout. Four input layouts and the verify button are
 * written into the fragment's fields, and click listeners on the verify and submit buttons forward
 * to onVerify and onOperate. The two clicked views are kept so that unbind can remove their
 * listeners and null the fields again.
 */
package com.lanrenia.mgame.android.app.signin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrenia.mgame.R;

public class ForgotPwdFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the binding was already released.
     */
    private ForgotPwdFragment target;

    @UiThread
    public ForgotPwdFragment_ViewBinding(final ForgotPwdFragment target, View source) {
        this.target = target;

        target.mTILUname =
                Utils.findRequiredViewAsType(source, R.id.forgetpwd_til_uname, "field 'mTILUname'",
                        TextInputLayout.class);
        target.mTILVerify =
                Utils.findRequiredViewAsType(source, R.id.forgetpwd_til_verify, "field 'mTILVerify'",
                        TextInputLayout.class);
        target.mTILPwd =
                Utils.findRequiredViewAsType(source, R.id.forgetpwd_til_password, "field 'mTILPwd'",
                        TextInputLayout.class);
        target.mTILPwd2 =
                Utils.findRequiredViewAsType(source, R.id.forgetpwd_til_password2, "field 'mTILPwd2'",
                        TextInputLayout.class);
        View view;
        // The verify button is both a bound field and a click source, so it is looked up once and
        // then cast to Button; the description names both uses for the error thrown when the id is
        // missing.
        view = Utils.findRequiredView(source, R.id.forgetpwd_btn_verify, "field 'mBtnVerify' and method 'onVerify'");
        target.mBtnVerify = Utils.castView(view, R.id.forgetpwd_btn_verify, "field 'mBtnVerify'", Button.class);
        viewVerify = view;
        // Debounced, so a fast second tap is ignored until the listener re-enables itself on the
        // main thread, which keeps one tap from requesting two codes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVerify();
            }
        });
        view = Utils.findRequiredView(source, R.id.forgetpwd_btn_operate, "method 'onOperate'");
        viewOperate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOperate();
            }
        });
    }

    /**
     * Clicked views, kept only so unbind can remove their listeners.
     */
    private View viewVerify;
    private View viewOperate;

    /**
     * A second call throws IllegalStateException; otherwise the target is cleared before its five
     * fields are nulled and both listeners are removed.
     */
    @Override
    @CallSuper
    public void unbind() {
        ForgotPwdFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTILUname = null;
        target.mTILVerify = null;
        target.mTILPwd = null;
        target.mTILPwd2 = null;
        target.mBtnVerify = null;

        viewVerify.setOnClickListener(null);
        viewVerify = null;
        viewOperate.setOnClickListener(null);
        viewOperate = null;
    }
}
