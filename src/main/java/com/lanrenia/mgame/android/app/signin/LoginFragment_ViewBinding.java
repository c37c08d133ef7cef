/*
 * Binds LoginFragment's six annotated view fields to views inside a layout and clears them again.
 * The constructor looks up each id in the given source view and casts it. ButterKnife's
 * findRequiredViewAsType throws if an id is missing or has another type, naming the quoted field
 * in the message. Each instance can be unbound only once.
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

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    @UiThread
    public LoginFragment_ViewBinding(LoginFragment target, View source) {
        this.target = target;

        // The fields are package-private in LoginFragment, which lets this class in the same
        // package assign them.
        target.mTILUname = Utils.findRequiredViewAsType(source, R.id.til_uname, "field 'mTILUname'", TextInputLayout.class);
        target.mTILPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'mTILPassword'", TextInputLayout.class);
        target.mBtnForgetpwd = Utils.findRequiredViewAsType(source, R.id.btn_forgetpwd, "field 'mBtnForgetpwd'", Button.class);
        target.mBtnOperate = Utils.findRequiredViewAsType(source, R.id.btn_operate, "field 'mBtnOperate'", Button.class);
        target.mTVLoginByP = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTVLoginByP'", TextView.class);
        target.mTVRegister = Utils.findRequiredViewAsType(source, R.id.tv_rgt, "field 'mTVRegister'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views after the layout is released.
        target.mTILUname = null;
        target.mTILPassword = null;
        target.mBtnForgetpwd = null;
        target.mBtnOperate = null;
        target.mTVLoginByP = null;
        target.mTVRegister = null;
    }
}
