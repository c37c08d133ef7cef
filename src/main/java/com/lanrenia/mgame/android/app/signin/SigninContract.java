package com.lanrenia.mgame.android.app.signin;

import com.lanrenia.android.mvprx.BasePresenter;
import com.lanrenia.android.mvprx.BaseView;
import com.lanrenia.mgame.data.model.UserInfo;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface SigninContract {

    /**
     * Every call from the presenter arrives on the UI scheduler. Calls happen only while
     * isActive() is true.
     */
    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);

        void showLoadingError(String error);

        /**
         * Called only when a verification-code request returns ret 0.
         */
        void startVerifyCodeCountDown();

        /**
         * Receives the UserInfo from a successful loadData, whether login or registration.
         */
        void showSigninSuccessView(UserInfo user);

        void showDoneSuccessView();

        /**
         * Checked before every result callback. When it returns false, the result is discarded.
         */
        boolean isActive();
    }

    interface Presenter extends BasePresenter {
        void result(int requestCode, int resultCode);

        /**
         * 获取验证码
         * @param type 验证码类型
         */
        void getVerifyCode(boolean showLoadingUI, String voucher, final int type);

        /**
         * @param type  0 uname login; 1 uname register
         */
        void loadData(boolean forceUpdate, boolean showLoadingUI, int type, String username, String prinfo);
        /**
         * 添加修改密码
         * @param code 验证码
         */
        void resetPwd(boolean forceUpdate, boolean showLoadingUI, String username, String prinfo, String code);
    }
}
