/*
 * Runs sign-in by phone number and one-time code. Unlike the forgot-password screen, init attaches
 * every click handler itself. The verify button requests a code, and the login button checks the
 * input and asks the presenter to sign in. Three links switch to the user agreement, account login
 * or registration through the fragment listener, each logging a stats event. The presenter,
 * injected by setPresenter, is subscribed while the fragment is resumed and calls back through the
 * contract methods; on success the signed-in user is stored, posted on the EventBus and returned
 * to the calling activity.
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

import com.ixroto.wireless.tools.utils.ToastUtil;
import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.os.VerifyCDT;
import com.lanrenia.android.statistics.StatsPlugin;
import com.lanrenia.android.util.StringUtils;
import com.lanrenia.android.util.UserLogic;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.data.C;
import com.lanrenia.mgame.data.RemoteAPI;
import com.lanrenia.mgame.data.bean.TabWebBean;
import com.lanrenia.mgame.data.model.SigninType;
import com.lanrenia.mgame.data.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

public class LoginByPhoneFragment extends BaseFragment implements SigninContract.View {

    public static final String TAG = "LoginByPhoneFragment";

    @BindView(R.id.mobile_til_phone)
    TextInputLayout mTILPhone;
    /**
     * Package-private so the binding class can assign it; it is also handed to the countdown.
     */
    @BindView(R.id.mobile_btn_verify)
    /* default */ Button mBtnVerify;
    @BindView(R.id.mobile_til_verify)
    TextInputLayout mTILVerify;
    @BindView(R.id.useragreement_ll_root)
    /* default */ View mVUseragreement;
    @BindView(R.id.mobile_btn_operate)
    /* default */ Button mBtnOperate;
    @BindView(R.id.tv_loginbyu)
    /* default */ TextView mTVLoginByU;
    @BindView(R.id.tv_rgt)
    /* default */ TextView mTVRegister;

    private SigninContract.Presenter mPresenter;
    /**
     * Null until the first startVerifyCodeCountDown call creates it.
     */
    private VerifyCDT mVerifyCDT;

    public static LoginByPhoneFragment newInstance() {
        return new LoginByPhoneFragment();
    }

    public LoginByPhoneFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVerifyCDT != null) {
            mVerifyCDT.cancel();
        }
    }

    /**
     * Subscribing here and unsubscribing in onPause keep the presenter subscribed only while the
     * screen is resumed; mPresenter must already be set by then.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unsubscribe();
    }

    /* -------------------------------------- Init ---------------------------------------------- */

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_by_phone;
    }

    @Override
    protected void init() {
        // An empty phone number shows an inline error and requests nothing. The countdown is
        // restarted here only once it exists, so on the first request it starts when the presenter
        // calls startVerifyCodeCountDown. Any exception thrown while requesting is caught and
        // shown as a failure toast.
        mBtnVerify.setOnClickListener(v -> {
            String phone = mTILPhone.getEditText().getText().toString();
            try {

                if (TextUtils.isEmpty(phone)) {
                    mTILPhone.setErrorEnabled(true);
                    mTILPhone.setError(getString(R.string.please_enter_phone_number));
                } else {
                    mTILPhone.setErrorEnabled(false);
                    if (mVerifyCDT != null) {
                        mVerifyCDT.startCDT();
                    }
                    // The last argument is 1 here, while the password-reset screen passes 0.
                    mPresenter.getVerifyCode(true, phone, 1);
                }

            } catch (Exception e) {
                ToastUtil.toast(R.string.login_verifycode_fail);
            }
        });

        mBtnOperate.setText(R.string.login);
        // The phone is checked before the code, and the code is checked only when a phone is
        // present. With both fields empty, only the phone error is shown and any earlier code
        // error stays as it was.
        mBtnOperate.setOnClickListener(v -> {

            String phone = mTILPhone.getEditText().getText().toString();
            String verify = mTILVerify.getEditText().getText().toString();
            if (TextUtils.isEmpty(phone)) {
                mTILPhone.setErrorEnabled(true);
                mTILPhone.setError(getString(R.string.please_enter_phone_number));
            } else {
                mTILPhone.setErrorEnabled(false);
                if (TextUtils.isEmpty(verify)) {
                    mTILVerify.setErrorEnabled(true);
                    mTILVerify.setError(getString(R.string.please_enter_verify_code));
                } else {
                    mTILVerify.setErrorEnabled(false);
                    // Signs in with SigninType.PHONE, passing the phone and code as typed.
                    mPresenter.loadData(true, true, SigninType.PHONE, phone, verify);
                }

            }
        });

        // Opens the agreement page by fragment name with its URL and title, then records the
        // click.
        mVUseragreement.setOnClickListener(v -> {
            mListener.onFragmentInteraction("HtmlFragment", RemoteAPI.mUseragreement,
                    getString(R.string.title_user_agreement));
            StatsPlugin.getInstance().onEvent("CLICK_LOGINBYPHONE_USERAGREEMENT");
        });

        mTVLoginByU.setOnClickListener(v -> {
            mListener.onFragmentInteraction("LoginFragment");
            StatsPlugin.getInstance().onEvent("CLICK_LOGINBYPHONE_UNAME");
        });
        mTVRegister.setOnClickListener(v -> {
            mListener.onFragmentInteraction("RegisterFragment");
            StatsPlugin.getInstance().onEvent("CLICK_LOGINBYPHONE_REGISTER");
        });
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

    /*-------------------------------------- Contract Method ----------------------------------*/

    @Override
    public boolean isActive() {
        return isAlive(LoginByPhoneFragment.TAG);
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
        if (StringUtils.notEmpty(message)) {
            showTipToast(message);
        }
        if (mVerifyCDT != null) {
            mVerifyCDT.stopCDT();
        }
    }

    /**
     * Runs in this order: the user gets setFollowGame(1) and is logged in through UserLogic, then
     * is stored in GlobalApplication and posted on the EventBus. After that the application-wide
     * user data and avatar are loaded, and a TabWebBean carrying the user's access token is
     * posted. Finally the activity finishes with the user attached under C.KEY_ACT_EXTRA.
     */
    @Override
    public void showSigninSuccessView(UserInfo user) {
        user.setFollowGame(1);
        UserLogic.login(user);

        GlobalApplication.userInfo = user;
        EventBus.getDefault().post(user);

        GlobalApplication.setUserInfo(mContext);
        GlobalApplication.getUserBitmap(mContext);

        TabWebBean tabWebBean = new TabWebBean();
        tabWebBean.setOpentoken(user.getAccessToken());
        EventBus.getDefault().post(tabWebBean);

        Intent intent = new Intent();
        intent.putExtra(C.KEY_ACT_EXTRA, user);
        finishActivity(intent);
    }

    @Override
    public void showDoneSuccessView() {

    }

    /**
     * The same 60 s timer in 1 s steps as on the reset screen, wired once to the phone field, the
     * code field and the verify button.
     */
    @Override
    public void startVerifyCodeCountDown() {
        if (mVerifyCDT == null) {
            mVerifyCDT = new VerifyCDT(60 * 1000L, 1000L);
            mVerifyCDT.initWidget(mContext, mTILPhone.getEditText(), mTILVerify.getEditText(), mBtnVerify);
        }
        mVerifyCDT.startCDT();
    }

    @Override
    public void setPresenter(SigninContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
