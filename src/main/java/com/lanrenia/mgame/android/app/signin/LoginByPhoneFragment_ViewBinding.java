/*
 * Binds a LoginByPhoneFragment to its layout by writing seven views into its package-private
 * fields. It attaches no listeners, since the fragment's init sets them, so unbind only has to
 * null the fields.
 */
package com.lanrenia.mgame.android.app.signin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrenia.mgame.R;

public class LoginByPhoneFragment_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; null means the binding was already released.
     */
    private LoginByPhoneFragment target;

    /**
     * Runs on the UI thread; a missing id or a wrong view type makes the lookup throw, naming the
     * field.
     */
    @UiThread
    public LoginByPhoneFragment_ViewBinding(final LoginByPhoneFragment target, View source) {
        this.target = target;

        target.mTILPhone =
                Utils.findRequiredViewAsType(source, R.id.mobile_til_phone, "field 'mTILPhone'",
                        TextInputLayout.class);
        target.mBtnVerify = Utils.findRequiredViewAsType(source, R.id.mobile_btn_verify, "field 'mBtnVerify'",
                Button.class);
        target.mTILVerify =
                Utils.findRequiredViewAsType(source, R.id.mobile_til_verify, "field 'mTILVerify'",
                        TextInputLayout.class);
        // Looked up as a plain View because the field's type is View, so no cast is done.
        target.mVUseragreement =
                Utils.findRequiredView(source, R.id.useragreement_ll_root, "field 'mVUseragreement'");
        target.mBtnOperate = Utils.findRequiredViewAsType(source, R.id.mobile_btn_operate, "field 'mBtnOperate'",
                Button.class);
        target.mTVLoginByU =
                Utils.findRequiredViewAsType(source, R.id.tv_loginbyu, "field 'mTVLoginByU'", TextView.class);
        target.mTVRegister =
                Utils.findRequiredViewAsType(source, R.id.tv_rgt, "field 'mTVRegister'", TextView.class);
    }

    /**
     * Throws IllegalStateException if called a second time; otherwise it clears the target first
     * and then nulls all seven view fields.
     */
    @Override
    @CallSuper
    public void unbind() {
        LoginByPhoneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTILPhone = null;
        target.mBtnVerify = null;
        target.mTILVerify = null;
        target.mVUseragreement = null;
        target.mBtnOperate = null;
        target.mTVLoginByU = null;
        target.mTVRegister = null;
    }
}
