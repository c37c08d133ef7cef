/*
 * Runs the password-reset screen: the user enters an account, requests a verification code, then
 * types the code and a new password twice. The UI checks that the fields are filled in, then hands
 * their values to the SigninContract presenter. The presenter reports back through the contract
 * methods: loading state, errors, starting the code countdown, and closing the activity on
 * success. The presenter must be injected with setPresenter before any button is pressed, and the
 * views are filled in by the matching view binding class.
 */
package com.lanrenia.mgame.android.app.signin;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.os.VerifyCDT;
import com.lanrenia.android.util.StringUtils;
import com.lanrenia.android.util.ToastUtils;
import com.lanrenia.android.util.Util;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.model.UserInfo;

public class ForgotPwdFragment extends BaseFragment implements SigninContract.View {

    /**
     * Key passed to isAlive to tell whether this screen is still active.
     */
    public static final String TAG = "ForgotPwdFragment";

    @BindView(R.id.forgetpwd_til_uname)
    TextInputLayout mTILUname;
    @BindView(R.id.forgetpwd_til_verify)
    TextInputLayout mTILVerify;
    @BindView(R.id.forgetpwd_til_password)
    TextInputLayout mTILPwd;
    @BindView(R.id.forgetpwd_til_password2)
    TextInputLayout mTILPwd2;
    /**
     * Package-private like the other bound fields so the binding class in this package can assign
     * it; it is also handed to the countdown.
     */
    @BindView(R.id.forgetpwd_btn_verify)
    /* default */ Button mBtnVerify;

    private SigninContract.Presenter mPresenter;
    /**
     * Created lazily on the first startVerifyCodeCountDown call and reused after that; it is null
     * until then, which is why every use checks it first.
     */
    private VerifyCDT mVerifyCDT;

    public static ForgotPwdFragment newInstance() {
        return new ForgotPwdFragment();
    }

    public ForgotPwdFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Cancels any countdown that is still running once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVerifyCDT != null) {
            mVerifyCDT.cancel();
        }
    }

    /* -------------------------------------- Init ---------------------------------------------- */

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forgot_pwd;
    }

    /**
     * Left empty because both button handlers are attached by the view binding through the OnClick
     * annotations.
     */
    @Override
    protected void init() {

    }

    /*------------------------------------- LifeCycle -----------------------------------------*/


    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /*--------------------------------------- 操作 ---------------------------------------------*/

    @OnClick(R.id.forgetpwd_btn_verify)
    public void onVerify() {
        String uname = mTILUname.getEditText().getText().toString();
        if (TextUtils.isEmpty(uname)) {
            mTILUname.setErrorEnabled(true);
            mTILUname.setError(getString(R.string.please_enter_7477_account));
            return;
        }
        mTILUname.setErrorEnabled(false);
        mPresenter.getVerifyCode(true, uname, 0);
    }


    /**
     * Checks account, code, new password and confirmation in that order and stops at the first
     * empty one, clearing the error on each field that passes. For example, with the account and
     * code filled in but no password, only the password field shows an error and the presenter is
     * not called.
     */
    @OnClick(R.id.forgetpwd_btn_operate)
    public void onOperate() {
        String uname = mTILUname.getEditText().getText().toString();
        if (TextUtils.isEmpty(uname)) {
            mTILUname.setErrorEnabled(true);
            mTILUname.setError(getString(R.string.please_enter_7477_account));
            return;
        }
        mTILUname.setErrorEnabled(false);
        String verify = mTILVerify.getEditText().getText().toString();
        if (TextUtils.isEmpty(verify)) {
            mTILVerify.setErrorEnabled(true);
            mTILVerify.setError(getString(R.string.please_enter_verify_code));
            return;
        }
        mTILVerify.setErrorEnabled(false);
        String password = mTILPwd.getEditText().getText().toString();
        if (TextUtils.isEmpty(password)) {
            mTILPwd.setErrorEnabled(true);
            mTILPwd.setError(getString(R.string.please_enter_new_password));
            return;
        }
        mTILPwd.setErrorEnabled(false);
        String password2 = mTILPwd2.getEditText().getText().toString();
        if (TextUtils.isEmpty(password2)) {
            mTILPwd2.setErrorEnabled(true);
            mTILPwd2.setError(getString(R.string.please_confirm_your_new_password));
            return;
        }
        mTILPwd2.setErrorEnabled(false);
        // A mismatch is reported with a toast rather than a field error, so the error states
        // cleared above stay cleared.
        if (!password.equals(password2)) {
            ToastUtils.showShort(mContext, R.string.two_passwords_are_inconsistent);
            return;
        }

        // The new password goes through Util.getPrInfo before it is sent, while the account and
        // code are sent as typed.
        mPresenter.resetPwd(true, true, uname, Util.getPrInfo(password), verify);
    }


    /*-------------------------------------- Contract Method ----------------------------------*/

    @Override
    public boolean isActive() {
        return isAlive(ForgotPwdFragment.TAG);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoading(getString(R.string.please_waiting));
        } else {
            removeLoading();
        }
    }

    /**
     * Shows a non-empty message as a toast, then stops the countdown if one was ever created.
     */
    @Override
    public void showLoadingError(String message) {
        if (StringUtils.notEmpty(message)) {
            showTipToast(message);
        }
        if (mVerifyCDT != null) {
            mVerifyCDT.stopCDT();
        }
    }

    @Override
    public void showSigninSuccessView(UserInfo user) {

    }

    /**
     * Called by the presenter after a successful reset; closes the hosting activity.
     */
    @Override
    public void showDoneSuccessView() {
        finishActivity();
    }

    /**
     * The timer runs for 60 * 1000 ms = 60 s in 1000 ms steps. It is wired once to the account
     * field, the code field and the verify button, then restarted on each later request.
     */
    @Override
    public void startVerifyCodeCountDown() {
        if (mVerifyCDT == null) {
            mVerifyCDT = new VerifyCDT(60 * 1000L, 1000L);
            mVerifyCDT.initWidget(mContext, mTILUname.getEditText(), mTILVerify.getEditText(), mBtnVerify);
        }
        mVerifyCDT.startCDT();
    }

    /**
     * Stores the presenter that both button handlers call; nothing here checks it for null.
     */
    @Override
    public void setPresenter(SigninContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
