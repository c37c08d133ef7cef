/*
 * Shows the stored user's account name and bound phone, and turns each row tap into a request to
 * open another page by name through mListener. The logout row instead clears the login and closes
 * the hosting activity. init() reads only getUserInfo(), so the rows reflect whatever user is
 * stored at the time they are built.
 */
package com.lanrenia.mgame.android.app.person;

import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.data.model.UserInfo;

/**
 * 帐号管理：帐号、绑定的手机、修改密码、退出登录。
 * 退出登录后结束页面（RESULT_OK），个人中心按请求码刷新为未登录状态。
 */
public class AccountFragment extends BaseFragment {
    public static final String TAG = "AccountFragment";

    @BindView(R.id.account_tv_uname)
    TextView mTVUname;
    @BindView(R.id.account_tv_phone)
    TextView mTVBindPhone;
    @BindView(R.id.account_rl_logout)
    RelativeLayout mVLogout;

    public AccountFragment() {
        // Required empty public constructor
    }

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.title_account);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account;
    }

    /**
     * Runs again when the page comes back from the back stack (e.g. after binding a phone), so the
     * rows always show the stored user.
     */
    @Override
    protected void init() {
        UserInfo user = getUserInfo();
        mTVUname.setText(user.getUserName());
        // The phone row falls back to the unbound label whenever isBindPhone() is false, even if a
        // phone value is present.
        mTVBindPhone.setText(user.isBindPhone() ? user.getPhone() : getString(R.string.account_phone_unbound));
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 切换帐号：用帐号密码登录
     */
    @OnClick(R.id.account_rl_uname)
    void onAccount() {
        // The page name string is handed to the listener unchanged, so it must match the name the
        // host uses to pick the page.
        mListener.onFragmentInteraction("LoginFragment");
    }

    @OnClick(R.id.account_rl_phone)
    void onBindPhone() {
        mListener.onFragmentInteraction("SafetyFragment");
    }

    @OnClick(R.id.account_rl_updatepwd)
    void onUpdatepwd() {
        mListener.onFragmentInteraction("UpdatePwdFragment");
    }

    /**
     * 退出登录
     */
    @OnClick(R.id.account_rl_logout)
    void onLogout() {
        // Logout comes first so the login is already cleared by the time the activity finishes and
        // the opener reacts to the result.
        GlobalApplication.logout(mContext);
        finishActivity();
    }
}
