/*
 * Drives the account registration screen. init checks a username and two password entries before
 * calling the presenter's loadData with the REGISTER type, and the presenter answers through the
 * View callbacks. A presenter must be attached with setPresenter before onResume. A successful
 * registration takes the same path as a login: the UserInfo is saved and stored globally, posted
 * on the EventBus with a separate access-token event, and returned to the host activity. Other
 * links ask the host listener, by tag, for the user agreement page, username login or phone login.
 */
package com.lanrenia.mgame.android.app.signin;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.statistics.StatsPlugin;
import com.lanrenia.android.util.StringUtils;
import com.lanrenia.android.util.ToastUtils;
import com.lanrenia.android.util.UserLogic;
import com.lanrenia.android.util.Util;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.data.C;
import com.lanrenia.mgame.data.RemoteAPI;
import com.lanrenia.mgame.data.bean.TabWebBean;
import com.lanrenia.mgame.data.model.SigninType;
import com.lanrenia.mgame.data.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册
 * Main UI for the signin screen. Users can enter an account to signin/up the app.
 */
public class RegisterFragment extends BaseFragment implements SigninContract.View {

    /**
     * Tag checked by isActive through isAlive.
     */
    public static final String TAG = "RegisterFragment";

    @BindView(R.id.register_til_uname)
    TextInputLayout mTILUname;
    @BindView(R.id.register_til_password)
    TextInputLayout mTILPassword;
    @BindView(R.id.register_til_password2)
    TextInputLayout mTILPassword2;

    /**
     * Bound as a plain View because only its click is used, to open the user agreement.
     */
    @BindView(R.id.useragreement_ll_root)
    View mVUseragreement;

    @BindView(R.id.register_btn_operate)
    Button mBtnOperate;

    @BindView(R.id.register_tv_mobile)
    TextView mTVLoginByP;
    @BindView(R.id.register_tv_loginbyu)
    TextView mTVLoginByU;

    private SigninContract.Presenter mPresenter;


    public RegisterFragment() {
    }

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Throws NullPointerException unless a presenter was attached through setPresenter first.
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unsubscribe();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void init() {
        mBtnOperate.setText(R.string.register);
        mBtnOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uname = mTILUname.getEditText().getText().toString();
                String password = mTILPassword.getEditText().getText().toString();
                String password2 = mTILPassword2.getEditText().getText().toString();
                // Checks run in order (username, password, confirmation, then equality) and stop
                // at the first failure. Fields after the failing one keep whatever error state
                // they had. Only an empty name is rejected here.
                if (TextUtils.isEmpty(uname)) {
                    mTILUname.setErrorEnabled(true);
                    mTILUname.setError(getString(R.string.please_enter_6_22_characters));
                } else {
                    mTILUname.setErrorEnabled(false);
                    if (TextUtils.isEmpty(password)) {
                        mTILPassword.setErrorEnabled(true);
                        mTILPassword.setError(getString(R.string.please_enter_password));
                    } else {
                        mTILPassword.setErrorEnabled(false);
                        if (TextUtils.isEmpty(password2)) {
                            mTILPassword2.setErrorEnabled(true);
                            mTILPassword2.setError(getString(R.string.please_confirm_your_password));
                        } else {
                            mTILPassword2.setErrorEnabled(false);
                            // A mismatch is shown as a toast rather than a field error, and
                            // nothing is sent. Example: password "ab12" and confirmation "ab13"
                            // pass every emptiness check, clear all three field errors, then stop
                            // here.
                            if (!password.equals(password2)) {
                                ToastUtils.showShort(mContext, R.string.two_passwords_are_inconsistent);
                            } else {
                                // Only the first password is sent, after Util.getPrInfo.
                                // showLoadingUI is true, so the presenter shows the waiting dialog
                                // and hides it when an answer reaches an active view.
                                mPresenter.loadData(true, true, SigninType.REGISTER, uname, Util.getPrInfo(password));
                            }
                        }
                    }
                }
            }
        });
        mVUseragreement.setOnClickListener(v -> {
            // The agreement address from RemoteAPI and its title go along with the tag, and a
            // stats event records the click.
            mListener.onFragmentInteraction("HtmlFragment", RemoteAPI.mUseragreement, getString(R.string.title_user_agreement));
            StatsPlugin.getInstance().onEvent("CLICK_REGISTER_USERAGREEMENT");
        });
        mTVLoginByU.setOnClickListener(v -> {
            // Asks for the username login screen by LoginFragment's own tag.
            mListener.onFragmentInteraction(LoginFragment.TAG);
        });
        mTVLoginByP.setOnClickListener(v -> {
            mListener.onFragmentInteraction("LoginByPhoneFragment");
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean isActive() {
        // When this is false, the presenter drops its results and does not hide the waiting
        // dialog.
        return isAlive(TAG);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            // Called by the presenter with true before a request, and with false once an answer
            // reaches an active view.
            showLoading(getString(R.string.please_waiting));
        } else {
            removeLoading();
        }
    }

    @Override
    public void showLoadingError(String message) {
        // Server or error messages that fail StringUtils.notEmpty are dropped without a toast.
        if (StringUtils.notEmpty(message)) {
            showTipToast(message);
        }
    }

    /**
     * Empty: only getVerifyCode calls it, and registration never requests a code.
     */
    @Override
    public void startVerifyCodeCountDown() {
    }

    @Override
    public void showSigninSuccessView(UserInfo user) {
        // Runs when the server answered the REGISTER request with ret 0, so the new account is
        // signed in at once.
        user.setFollowGame(1);
        UserLogic.login(user);// 登录
        GlobalApplication.userInfo = user;
        EventBus.getDefault().post(user);//提交用户信息通知主页
        GlobalApplication.setUserInfo(mContext);
        GlobalApplication.getUserBitmap(mContext);
        // A second event carries only the access token, for TabWebBean listeners.
        TabWebBean tabWebBean = new TabWebBean();
        tabWebBean.setOpentoken( user.getAccessToken() );
        EventBus.getDefault().post( tabWebBean );

        // The same UserInfo object is put under C.KEY_ACT_EXTRA in the result intent.
        Intent intent = new Intent();
        intent.putExtra(C.KEY_ACT_EXTRA, user);
        finishActivity(intent);//登录结束后返回上一个页面
    }

    @Override
    public void showDoneSuccessView() {

    }

    @Override
    public void setPresenter(SigninContract.Presenter presenter) {
        mPresenter = presenter;
    }

}
