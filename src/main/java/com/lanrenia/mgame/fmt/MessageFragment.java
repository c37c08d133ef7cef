/*
 * Dialog that fetches one message by the id given to newInstance and shows its HTML content and
 * its send time. init makes the content view scrollable and sends a signed read request carrying
 * the app id and the current user's id. The callback fills both text views when the server returns
 * ret 1. The close button dismisses the dialog.
 */
package com.lanrenia.mgame.fmt;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrenia.android.app.BaseAppCompatDialogFragment;
import com.lanrenia.android.util.DateUtils;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.ToastUtils;
import com.lanrenia.android.util.Util;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.data.Config;
import com.lanrenia.mgame.data.bean.MsgBean;
import com.lanrenia.mgame.data.bean.ObjectBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageFragment extends BaseAppCompatDialogFragment {
    public static final String TAG = "MessageFragment";
    /**
     * The key under which newInstance stores the message id; init reads it back from the
     * arguments.
     */
    private static final String ARG_MESSAGE_ID = "item_count";
    @BindView(R.id.msg_tv_content)
    TextView mTVContent;
    @BindView(R.id.msg_tv_date)
    TextView mTVDate;

    public MessageFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MessageFragment.
     */
    public static MessageFragment newInstance(String messageId) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE_ID, messageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void init() {
        // Lets the content scroll when it is taller than its view.
        mTVContent.setMovementMethod(new ScrollingMovementMethod());
        requestData(getArguments().getString(ARG_MESSAGE_ID));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @OnClick(R.id.msg_tv_close)
    public void onClose() {
        close();
    }

    private void requestData(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", Config.getAppId());
        params.put("uid", GlobalApplication.getUserInfo().getUserId());
        params.put("id", id);
        params.put("style", "2");
        // The current time in milliseconds goes in as a timestamp before signing.
        params.put("ts", "" + System.currentTimeMillis());

        // The signature is computed over the params added so far, so it is added last; a param put
        // in after it would not be covered.
        params.put("sign", Util.getSign(params));
        Call<ObjectBean<MsgBean>> call = mRemoteAPI.messageRead(params);
        mCallList.add(call);
        call.enqueue(new Callback<ObjectBean<MsgBean>>() {
            @Override
            public void onResponse(Call<ObjectBean<MsgBean>> call, Response<ObjectBean<MsgBean>> response) {
                ObjectBean<MsgBean> bean = response.body();
                if (response.isSuccessful() && bean != null) {
                    // Only ret 1 fills the views; any other code shows the server's message as a
                    // toast and logs it.
                    if (bean.getRet() == 1) {
                        refreshView(bean.data);
                    } else {
                        ToastUtils.showShort(mContext, bean.getMsg());
                        LogWrapper.e(bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ObjectBean<MsgBean>> call, Throwable t) {
                // A network failure is only logged, and the views are left as they are.
                LogWrapper.e(t);
            }
        });
    }

    private void refreshView(MsgBean bean) {
        // Android N and later take a flags argument, and compact mode separates block elements
        // with single line breaks; earlier versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTVContent.setText(Html.fromHtml(bean.getContent(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            mTVContent.setText(Html.fromHtml(bean.getContent()));
        }
        // The send time is turned into display text by DateUtils.Unix2Date.
        mTVDate.setText(DateUtils.Unix2Date(bean.getSendtime()));
    }
}
