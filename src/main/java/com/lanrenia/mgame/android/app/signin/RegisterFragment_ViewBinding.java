/*
 * Binds RegisterFragment's seven annotated view fields to views inside a layout and clears them on
 * unbind. The constructor finds each id in the source view and casts every view except the
 * agreement row, which stays a plain View. A missing id or a wrong type makes ButterKnife throw,
 * naming the quoted field in the message. unbind clears the stored target first, so each instance
 * can be unbound only once.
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

public class RegisterFragment_ViewBinding implements Unbinder {
    private RegisterFragment target;

    @UiThread
    public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
        this.target = target;

        // This assignment works because the fields are package-private and this class shares
        // RegisterFragment's package.
        target.mTILUname = Utils.findRequiredViewAsType(source, R.id.register_til_uname, "field 'mTILUname'", TextInputLayout.class);
        target.mTILPassword = Utils.findRequiredViewAsType(source, R.id.register_til_password, "field 'mTILPassword'", TextInputLayout.class);
        target.mTILPassword2 = Utils.findRequiredViewAsType(source, R.id.register_til_password2, "field 'mTILPassword2'", TextInputLayout.class);
        // findRequiredView does no cast, which matches the field's View type.
        target.mVUseragreement = Utils.findRequiredView(source, R.id.useragreement_ll_root, "field 'mVUseragreement'");
        target.mBtnOperate = Utils.findRequiredViewAsType(source, R.id.register_btn_operate, "field 'mBtnOperate'", Button.class);
        target.mTVLoginByP = Utils.findRequiredViewAsType(source, R.id.register_tv_mobile, "field 'mTVLoginByP'", TextView.class);
        target.mTVLoginByU = Utils.findRequiredViewAsType(source, R.id.register_tv_loginbyu, "field 'mTVLoginByU'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RegisterFragment target = this.target;
        // Reached on a second unbind, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references keeps the fragment from holding views once the layout is gone.
        target.mTILUname = null;
        target.mTILPassword = null;
        target.mTILPassword2 = null;
        target.mVUseragreement = null;
        target.mBtnOperate = null;
        target.mTVLoginByP = null;
        target.mTVLoginByU = null;
    }
}
