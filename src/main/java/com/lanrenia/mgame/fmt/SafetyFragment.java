/*
 * Lets a signed-in user bind a phone number. init shows either the done panel or the offer panel,
 * depending on isBindPhone. It wires a verify button that checks the phone, starts a 60-second
 * countdown and requests an SMS code through Rx. It also wires a done button that checks both
 * fields and posts a signed bind request through Retrofit. The VerifyCDT countdown is shared by
 * both flows: every code request starts it, and failures stop it, except a verify-code error from
 * the bind call. The Rx subscription lives in mDisposable and is disposed in onDestroyView.
 */
package com.lanrenia.mgame.fmt;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.os.VerifyCDT;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.Util;
import com.lanrenia.mgame.Injection;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.data.Config;
import com.lanrenia.mgame.data.RemoteAPI;
import com.lanrenia.mgame.data.bean.DefaultBean;
import com.lanrenia.mgame.data.bean.ObjectBean;
import com.lanrenia.mgame.data.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SafetyFragment extends BaseFragment {
    public static final String TAG = "SafetyFragment";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    @BindView(R.id.mobile_til_phone)
    TextInputLayout mTILPhone;
    @BindView(R.id.mobile_btn_verify)
    Button mBtnVerify;
    @BindView(R.id.mobile_til_verify)
    TextInputLayout mTILVerify;
    @BindView(R.id.useragreement_ll_root)
    View mVUseragreement;
    @BindView(R.id.mobile_btn_operate)
    Button mBtnOperate;
    @BindView(R.id.safety_ll_opportunity)
    View mVOpportunity;
    @BindView(R.id.safety_ll_fulfill)
    View mVFulfill;

    /**
     * Created in init and tied to the phone field, the code field and the verify button.
     */
    private VerifyCDT mVerifyCDT;

    /**
     * Holds only the latest code request, since each call to requestSMSCode overwrites it.
     */
    private Disposable mDisposable;

    public static SafetyFragment newInstance(String param1, String param2) {
        SafetyFragment fragment = new SafetyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.title_safety);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stays null until a code has been requested; disposing stops a pending result from
        // touching views that are gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_safety;
    }

    @Override
    protected void init() {
        // Exactly one of the two panels is visible, depending on whether the stored user already
        // has a bound phone.
        if (getUserInfo().isBindPhone()) {
            mVFulfill.setVisibility(View.VISIBLE);
            mVOpportunity.setVisibility(View.GONE);
        } else {
            mVOpportunity.setVisibility(View.VISIBLE);
            mVFulfill.setVisibility(View.GONE);
        }

        // 60000 ms total with a 1000 ms tick gives 60 one-second ticks.
        mVerifyCDT = new VerifyCDT(60000L,
                1000L);
        mVerifyCDT.initWidget(mContext, mTILPhone.getEditText(),
                mTILVerify.getEditText(), mBtnVerify);
        mBtnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mTILPhone.getEditText().getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    mTILPhone.setErrorEnabled(true);
                    mTILPhone.setError(getString(R.string.please_enter_phone_number));
                } else {
                    mTILPhone.setErrorEnabled(false);
                    // The countdown starts before the request, so the button reacts at once; the
                    // request's failure paths stop it again.
                    mVerifyCDT.startCDT();
                    requestSMSCode(phone);
                }
            }
        });

        // The agreement block is hidden and the main button is relabelled "done" for this screen.
        mVUseragreement.setVisibility(View.GONE);
        mBtnOperate.setText(R.string.done);
        mBtnOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mTILPhone.getEditText().getText().toString();
                String verify = mTILVerify.getEditText().getText().toString();

                // The phone is checked first; the code field's error appears only once a phone has
                // been entered, and an empty code never reaches the server.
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
                        requestBindPhone(phone, verify);
                    }
                }
            }
        });
    }

    @Override
    public boolean isNeedLogin() {
        // Returns true: requestBindPhone reads the user name and init reads the bind state from
        // getUserInfo.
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
     * Sends a code to the phone to be bound (the request phone login uses; ret 0 is success). On
     * failure the reason shows under the phone field and the countdown stops.
     */
    private void requestSMSCode(String phone) {
        // Work runs on the io scheduler and results arrive on the ui scheduler, so both callbacks
        // can touch views.
        mDisposable = Injection.provideSimpleRepository(mContext)
                .getVerifyCode(phone, 1)
                .subscribeOn(Injection.provideSchedulerProvider().io())
                .observeOn(Injection.provideSchedulerProvider().ui())
                .subscribe(
                        model -> {
                            // A success needs no handling because the countdown is already
                            // running.
                            if (model.getRet() != 0) {
                                mTILPhone.setError(model.getMsg());
                                mVerifyCDT.stopCDT();
                                LogWrapper.e(model.getMsg());
                            }
                        },
                        throwable -> {
                            LogWrapper.e(throwable);
                            mVerifyCDT.stopCDT();
                        });
    }

    /**
     * Builds the form for the bind call from the app id, the current user name, the phone, the
     * code and a millisecond timestamp.
     */
    private void requestBindPhone(String phone, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", Config.getAppId());
        params.put("username", getUserInfo().getUserName());
        params.put("phone", phone);
        params.put("code", code);
        params.put("ts", "" + System.currentTimeMillis());
        // The sign is computed from the map after every other key is in place, so any parameter
        // added after this line would be sent but left out of the signature.
        params.put("sign", Util.getSign(params));

        Call<ObjectBean<DefaultBean>> call = mRemoteAPI.bindPhone(params);
        call.enqueue(new Callback<ObjectBean<DefaultBean>>() {
            @Override
            public void onResponse(Call<ObjectBean<DefaultBean>> call, Response<ObjectBean<DefaultBean>> response) {
                // An unsuccessful HTTP reply is ignored: no message is shown and the countdown
                // keeps running.
                if (response.isSuccessful()) {
                    ObjectBean<DefaultBean> bean = response.body();
                    // Ret 1 is the only success and closes the screen. The stored user is
                    // marked as bound, so the account page and this page show the phone.
                    if (bean.getRet() == 1) {
                        UserInfo user = getUserInfo();
                        user.setPhone(phone);
                        user.setPhoneStatus(1);
                        GlobalApplication.updateUser(user);
                        finishActivity();
                    } else if (bean.getRet() == RemoteAPI.ERROR_VERIFY) {
                        mTILVerify.setError(bean.getMsg());
                        LogWrapper.e(bean.getMsg());
                    } else {
                        // Other rejections show the message under the code field and stop the
                        // countdown.
                        mTILVerify.setError(bean.getMsg());
                        mVerifyCDT.stopCDT();
                        LogWrapper.e(bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ObjectBean<DefaultBean>> call, Throwable t) {
                // A network failure is only logged and stops the countdown; the user sees no
                // message.
                LogWrapper.e(t);
                mVerifyCDT.stopCDT();
            }
        });
    }
}
