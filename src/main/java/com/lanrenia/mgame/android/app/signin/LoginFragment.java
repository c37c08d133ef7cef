/*
 * Drives the username-and-password login screen: init wires the bound views and validates input
 * before handing it to the SigninContract.Presenter, and the presenter reports back through the
 * View callbacks here. A presenter must be attached through setPresenter before onResume, since
 * onResume and onPause call it without a null check. On success the signed-in UserInfo is saved,
 * stored globally, broadcast on the EventBus and returned to the host activity as the result
 * extra. The other links only ask the host listener, by tag, for the forgot-password, phone-login
 * or register screens.
 */
package com.lanrenia.mgame.android.app.signin;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.statistics.StatsPlugin;
import com.lanrenia.android.util.StringUtils;
import com.lanrenia.android.util.UserLogic;
import com.lanrenia.android.util.Util;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.data.C;
import com.lanrenia.mgame.data.bean.TabWebBean;
import com.lanrenia.mgame.data.model.SigninType;
import com.lanrenia.mgame.data.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Main UI for the signin screen. Users can enter an account to signin/up the app.
 */
public class LoginFragment extends BaseFragment implements SigninContract.View {

    /**
     * Tag passed to isAlive by isActive, and used by RegisterFragment to ask for this screen.
     */
    public static final String TAG = "LoginFragment";

    @BindView(R.id.til_uname)
    TextInputLayout mTILUname;
    @BindView(R.id.til_password)
    TextInputLayout mTILPassword;

    @BindView(R.id.btn_forgetpwd)
    Button mBtnForgetpwd;
    @BindView(R.id.btn_operate)
    Button mBtnOperate;

    @BindView(R.id.tv_mobile)
    TextView mTVLoginByP;
    @BindView(R.id.tv_rgt)
    TextView mTVRegister;

    /**
     * Set only through setPresenter; SigninPresenter's constructor calls that on the view it
     * receives.
     */
    private SigninContract.Presenter mPresenter;


    public LoginFragment() {
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Throws NullPointerException if no presenter has been attached yet.
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unsubscribe();
    }

    @Override
    protected void init() {
        mBtnForgetpwd.setOnClickListener(v -> {
            mListener.onFragmentInteraction("ForgotPwdFragment");
            StatsPlugin.getInstance().onEvent("CLICK_LOGINBYUNAME_FORGOTPASSWORD");
        });
        mBtnOperate.setText(R.string.login);
        mBtnOperate.setOnClickListener(v -> {
            // getEditText is used without a null check, so both layouts in fragment_login must
            // wrap an EditText.
            String uname = mTILUname.getEditText().getText().toString();
            String password = mTILPassword.getEditText().getText().toString();
            // Checks stop at the first empty field, so the password field's error state is left as
            // it was while the username is empty.
            if (TextUtils.isEmpty(uname)) {
                mTILUname.setErrorEnabled(true);
                mTILUname.setError(getString(R.string.please_enter_7477_account));
            } else {
                mTILUname.setErrorEnabled(false);
                if (TextUtils.isEmpty(password)) {
                    mTILPassword.setErrorEnabled(true);
                    mTILPassword.setError(getString(R.string.please_enter_password));
                } else {
                    mTILPassword.setErrorEnabled(false);

                    hideSoftInput();//隐藏键盘
                    // forceUpdate is true and showLoadingUI is false, so the presenter refreshes
                    // the repository but never toggles the waiting dialog for this request. The
                    // password passes through Util.getPrInfo first; the username is sent as typed.
                    mPresenter.loadData(true, false, SigninType.USERNAME, uname, Util.getPrInfo(password));
                }
            }
        });
        mTVLoginByP.setOnClickListener(v -> {
            mListener.onFragmentInteraction("LoginByPhoneFragment");
        });
        mTVRegister.setOnClickListener(v -> {
            mListener.onFragmentInteraction(RegisterFragment.TAG);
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
        // The presenter checks this before every view update and drops results when it returns
        // false.
        return isAlive(TAG);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoading(getString(R.string.please_waiting));
        } else {
            removeLoading();
        }
    }

    @Override
    public void showLoadingError(String message) {
        // Messages that fail StringUtils.notEmpty produce no toast.
        if (StringUtils.notEmpty(message)) {
            showTipToast(message);
        }
    }

    /**
     * Left empty: the presenter calls this only from getVerifyCode, which this screen never
     * requests.
     */
    @Override
    public void startVerifyCodeCountDown() {
    }

    @Override
    public void showSigninSuccessView(UserInfo user) {
        // Runs only when the server answered the login request with ret 0. The flag is set before
        // the user is saved and posted, so every receiver of this object sees it.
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

        // The result intent carries the same UserInfo object under C.KEY_ACT_EXTRA.
        Intent intent = new Intent();
        intent.putExtra(C.KEY_ACT_EXTRA, user);
        finishActivity(intent);//登录结束后返回上一个页面
    }

    /**
     * Empty: only resetPwd leads here, and this screen never calls it.
     */
    @Override
    public void showDoneSuccessView() {

    }

    @Override
    public void setPresenter(SigninContract.Presenter presenter) {
        mPresenter = presenter;
    }

}
