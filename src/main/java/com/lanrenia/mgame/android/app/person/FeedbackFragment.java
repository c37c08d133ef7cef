/*
 * Collects a feedback message, a contact detail and a type chosen from a radio group, then sends
 * them to the server. init wires the submit button. An empty feedback field shows an error on that
 * field; otherwise an empty contact field shows an error there. Only when both are filled does the
 * checked radio button's label become the type and requestFeedback run. requestFeedback builds a
 * parameter map from the app id, the logged-in user's name and the three values, stores the call
 * in mCallList and enqueues it. If the response has ret equal to 1, a success toast is shown and
 * the activity finishes. Both help rows pass "HelpFragment" to mListener.
 */
package com.lanrenia.mgame.android.app.person;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.ToastUtils;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.Config;
import com.lanrenia.mgame.data.bean.ArrayBean;
import com.lanrenia.mgame.data.bean.DefaultBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackFragment extends BaseFragment {
    public static final String TAG = "FeedbackFragment";
    /**
     * Submit button; its click handler is set in init, not by the binding.
     */
    @BindView(R.id.feedback_btn_operate)
    Button mBtnOperate;

    @BindView(R.id.feedback_til_feedback)
    TextInputLayout mTILFeedback;
    @BindView(R.id.feedback_til_contact)
    TextInputLayout mTILContact;

    @BindView(R.id.feedback_tl_tag)
    TabLayout mTLTag;
    @BindView(R.id.feedback_rg_tag)
    RadioGroup mRGTag;
    @BindView(R.id.feedback_rb_tag1)
    RadioButton mRBTag1;
    @BindView(R.id.feedback_rb_tag2)
    RadioButton mRBTag2;
    @BindView(R.id.feedback_rb_tag3)
    RadioButton mRBTag3;
    @BindView(R.id.feedback_rl_wechat)
    RelativeLayout mRLWechat;
    @BindView(R.id.feedback_rl_online)
    RelativeLayout mRLOnline;

    /**
     * Bundle keys used by newInstance, which onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    /**
     * The values travel in the arguments bundle, so they are restored when the system recreates
     * the fragment.
     */
    public static FeedbackFragment newInstance(String param1, String param2) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are null when the fragment is built without newInstance, and in that case
        // both parameters stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume rather than once, so the title is applied again when the user
        // returns to this screen.
        setTitle(R.string.feedback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void init() {
        mBtnOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String feedback = mTILFeedback.getEditText().getText().toString();
                String contact = mTILContact.getEditText().getText().toString();
                // getText().toString() never yields null, so this check only catches an empty
                // string. Text made only of spaces passes and is sent as it is.
                if (TextUtils.isEmpty(feedback)) {
                    mTILFeedback.setErrorEnabled(true);
                    mTILFeedback.setError(getString(R.string.please_enter_the_feedback));
                } else {
                    // Disabling the error removes a message left over from an earlier failed
                    // attempt.
                    mTILFeedback.setErrorEnabled(false);
                    if (TextUtils.isEmpty(contact)) {
                        mTILContact.setErrorEnabled(true);
                        mTILContact.setError(getString(R.string.Please_enter_the_contact_information));
                    } else {
                        mTILContact.setErrorEnabled(false);
                        //获取反馈类型
                        RadioButton rb = (RadioButton)findViewById(mRGTag.getCheckedRadioButtonId());
                        // Requires a radio button in mRGTag to be checked, because its id is used
                        // to find rb. The label text itself is posted as the type, so changing the
                        // button captions changes the values sent.
                        String type = rb.getText().toString();
                        //请求接口
                        requestFeedback(type, feedback, contact);
                    }
                }
            }
        });

        mRLWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both rows pass the same name to mListener, so tapping either one leads to the
                // same result.
                mListener.onFragmentInteraction("HelpFragment");
            }
        });

        mRLOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFragmentInteraction("HelpFragment");
            }
        });
    }

    @Override
    public boolean isNeedLogin() {
        // Returns true, and requestFeedback reads the user name from getUserInfo.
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

    //反馈请求
    private void requestFeedback(String type, String content, String contact) {
        // These keys are the parameter names handed to mRemoteAPI.feedback.
        Map<String, String> params = new HashMap<>();
        params.put("appid", Config.getAppId());
        params.put("username",getUserInfo().getUserName());
        params.put("type", type);
        params.put("content", content);
        params.put("contact", contact);
        Call<ArrayBean<DefaultBean>> call = mRemoteAPI.feedback(params);
        // The pending call is kept in mCallList, a list shared with the base class.
        mCallList.add(call);
        // enqueue sends the request asynchronously, and Retrofit on Android delivers the callbacks
        // on the main thread, so the toasts and finishActivity run on the UI thread.
        call.enqueue(new Callback<ArrayBean<DefaultBean>>() {
            @Override
            public void onResponse(Call<ArrayBean<DefaultBean>> call, Response<ArrayBean<DefaultBean>> response) {
                // A non-2xx response shows nothing. When ret is not 1, the server's msg is toasted
                // and logged; when ret is 1, the user is told it was sent and the screen closes.
                if (response.isSuccessful()) {
                    ArrayBean<DefaultBean> bean = response.body();
                    if (bean.getRet() != 1) {
                        ToastUtils.showShort(mContext, bean.getMsg());
                        LogWrapper.e(bean.getMsg());
                    } else {
                        ToastUtils.showShort(mContext, R.string.feedback_success);
                        finishActivity();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayBean<DefaultBean>> call, Throwable t) {
                //网络失败
                LogWrapper.e(t);
            }
        });

    }
}
