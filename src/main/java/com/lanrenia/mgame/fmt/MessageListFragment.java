/*
 * Shows the signed-in user's messages as a list and opens one in a dialog when tapped.
 * Pull-to-refresh and load-more send the same signed request, which asks for the whole list (type
 * 13, getall 1), so either reply replaces every row through the adapter. Each call is added to
 * mCallList, which is held by the base fragment. The reply code picks the outcome: 1 fills the
 * list, 2 shows the empty view, and any other code shows the server's message as a toast and logs
 * it.
 */
package com.lanrenia.mgame.fmt;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrenia.android.app.BaseListFragment;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.ToastUtils;
import com.lanrenia.android.util.Util;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.apt.MessageAdapter;
import com.lanrenia.mgame.data.Config;
import com.lanrenia.mgame.data.bean.MsgBean;
import com.lanrenia.mgame.data.bean.MsgListBean;
import com.lanrenia.mgame.data.bean.ObjectBean;
import com.lanrenia.mgame.data.model.DownloadInfo;
import com.lanrenia.mgame.data.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageListFragment extends BaseListFragment {
    public static final String TAG = "MessageListFragment";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Shared by the refresh and load-more replies. Each success clears it before refilling, so it
     * never mixes rows from two replies.
     */
    private List<Message> mListAdapter = new ArrayList<>();
    private MessageAdapter mAdapterContent;
    private String mParam1;
    private String mParam2;

    public static MessageListFragment newInstance(String param1, String param2) {
        MessageListFragment fragment = new MessageListFragment();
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
        setTitle(R.string.title_message);
    }

    @Override
    protected int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    protected void init() {
        super.init();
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
    protected BaseQuickAdapter getAdapter() {
        // Created once and then reused, so the base list and both reply callbacks below work on
        // the same adapter instance.
        if (mAdapterContent == null) {
            mAdapterContent = new MessageAdapter(mContext);
        }
        return mAdapterContent;
    }

    @Override
    protected void onSRLRefresh() {
        // Builds the request parameters as strings. The user id is read from GlobalApplication, so
        // a user must be signed in before a refresh runs.
        Map<String, String> params = new HashMap<>();
        params.put("appid", Config.getAppId());
        params.put("uid", GlobalApplication.getUserInfo().getUserId());
        params.put("type", "13");
        params.put("getall", "1");
        // The timestamp is in milliseconds, turned into a string by concatenation. Each request
        // therefore carries a new value, and so a new signature.
        params.put("ts", System.currentTimeMillis() + "");

        // The signature is computed from the map as it stands here, so it covers the five
        // parameters put above. Any new request parameter belongs before this line.
        params.put("sign", Util.getSign(params));

        Call<ObjectBean<MsgListBean>> call = mRemoteAPI.messageList(params);
        mCallList.add(call);
        call.enqueue(new Callback<ObjectBean<MsgListBean>>() {
            @Override
            public void onResponse(Call<ObjectBean<MsgListBean>> call, Response<ObjectBean<MsgListBean>> response) {
                // Runs first in onResponse, so the spinner stops whatever the reply code is,
                // including for an HTTP error or an empty body.
                stopSRLRefreshing();
                ObjectBean<MsgListBean> bean = response.body();
                // An HTTP error or a null body changes nothing on screen beyond stopping the
                // spinner.
                if (response.isSuccessful() && bean != null) {
                    if (bean.getRet() == 1) {
                        // mListAdapter only buffers this reply. The reply holds the whole list,
                        // so its items replace what the adapter shows.
                        mListAdapter.clear();
                        for (MsgBean bean1 : bean.data.getList()) {
                            mListAdapter.add(Message.convertByBean(bean1));
                        }
                        mAdapterContent.replaceData(mListAdapter);
                        mAdapterContent.loadMoreComplete();
                        mTotalCounter = getLastIndex();
                    } else if (bean.getRet() == 2) {
                        // Code 2 sets the empty view only. Rows already shown are not cleared.
                        mAdapterContent.setEmptyView(mVEmpty);
                    } else {
                        mAdapterContent.setEmptyView(mVEmpty);
                        ToastUtils.showShort(mContext, bean.getMsg());
                        LogWrapper.e(bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ObjectBean<MsgListBean>> call, Throwable t) {
                stopSRLRefreshing();
                // A network or parse failure swaps in the error view. Existing rows stay.
                mAdapterContent.setEmptyView(mVError);
                LogWrapper.e(t);
            }
        });
    }

    @Override
    protected void onRVLoadMore() {
        Map<String, String> params = new HashMap<>();
        params.put("appid", Config.getAppId());
        params.put("uid", GlobalApplication.getUserInfo().getUserId());
        params.put("type", "13");
        params.put("getall", "1");
        params.put("ts", System.currentTimeMillis() + "");

        params.put("sign", Util.getSign(params));

        Call<ObjectBean<MsgListBean>> call = mRemoteAPI.messageList(params);
        mCallList.add(call);
        call.enqueue(new Callback<ObjectBean<MsgListBean>>() {
            @Override
            public void onResponse(Call<ObjectBean<MsgListBean>> call, Response<ObjectBean<MsgListBean>> response) {
                ObjectBean<MsgListBean> bean = response.body();
                if (response.isSuccessful() && bean != null) {
                    if (bean.getRet() == 1) {
                        mListAdapter.clear();
                        for (MsgBean bean1 : bean.data.getList()) {
                            mListAdapter.add(Message.convertByBean(bean1));
                        }
                        // The reply holds the whole list, as on refresh, so it replaces the rows.
                        mAdapterContent.replaceData(mListAdapter);
                        mAdapterContent.loadMoreComplete();
                        // Clears the error flag set by an earlier failed page, so the footer goes
                        // back to its normal state.
                        isLoadmoreErr = false;
                        mTotalCounter = getLastIndex();
                    } else if (bean.getRet() == 2) {
                        isLoadmoreErr = false;
                        mTotalCounter = getLastIndex();
                        // Passing false ends paging for this list. The footer stops asking for
                        // more after a code 2 reply.
                        mAdapterContent.loadMoreEnd(false);
                    } else {
                        isLoadmoreErr = true;
                        mAdapterContent.setEmptyView(mVEmpty);
                        ToastUtils.showShort(mContext, bean.getMsg());
                        LogWrapper.e(bean.getMsg());
                        // The loading ends: the footer asks again and, with isLoadmoreErr set,
                        // offers a retry.
                        mAdapterContent.loadMoreComplete();
                    }
                } else {
                    // An HTTP error or a null body counts as a load-more error, the same as a
                    // failure.
                    isLoadmoreErr = true;
                    mAdapterContent.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(Call<ObjectBean<MsgListBean>> call, Throwable t) {
                isLoadmoreErr = true;
                mAdapterContent.loadMoreComplete();
                // Besides flagging the footer, a failure here also sets the error view as the
                // list's empty view.
                mAdapterContent.setEmptyView(mVError);
                LogWrapper.e(t);
            }
        });
    }

    @Override
    protected void onRVItemClick(BaseQuickAdapter adapter, View view, int position) {
        String id = mAdapterContent.getData().get(position).getId();
        MessageFragment fragment = MessageFragment.newInstance(id);
        fragment.show(getFragmentManager(), "MessageFragment");
        // The cast expects the row view's tag to be a MessageAdapter.ViewHolder. A tag of another
        // type throws ClassCastException, and a null tag fails on the next line.
        MessageAdapter.ViewHolder holder = (MessageAdapter.ViewHolder)view.getTag();
         holder.updateReadStatus();

    }

    @Override
    protected void onRVItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void notifyDataSetChanged() {

    }

    @Override
    protected void updateItemView(DownloadInfo downloadInfo) {

    }
}
