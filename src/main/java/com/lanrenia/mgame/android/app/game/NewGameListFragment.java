/*
 * Shows the "new games" list in one request per pull-to-refresh, with no paging and no presenter.
 * onSRLRefresh calls gameService with "0" and mTotalCounter through Retrofit, replaces the list on
 * success and switches to the empty or error view otherwise. Row buttons either run the local
 * download and install flow or, for rows with a URL, build a signed auth URL and pass it to the
 * host listener. Event bus events redraw the whole list or update single rows.
 */
package com.lanrenia.mgame.android.app.game;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrenia.android.app.BaseListFragment;
import com.lanrenia.android.net.URLUtils;
import com.lanrenia.android.util.ApkStatusUtil;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.ToastUtils;
import com.lanrenia.android.util.Util;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.android.app.home.NewGameAdapter;
import com.lanrenia.mgame.data.Config;
import com.lanrenia.mgame.data.bean.ArrayBean;
import com.lanrenia.mgame.data.model.DownloadInfo;
import com.lanrenia.mgame.data.model.Game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新游首发
 */
public class NewGameListFragment extends BaseListFragment {
    public static final String TAG = "NewGameListFragment";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private NewGameAdapter mAdapterContent;

    private String mParam1;
    private String mParam2;
    /**
     * Backing list given to the adapter by setNewData; each successful refresh clears and refills
     * it instead of appending.
     */
    private List<Game> mListAdapter=new ArrayList<>();

    /**
     * Stores both strings in the arguments, and onCreate copies them into mParam1 and mParam2.
     */
    public static NewGameListFragment newInstance(String param1, String param2) {
        NewGameListFragment fragment = new NewGameListFragment();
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

    /**
     * Nothing reloads on resume; the list changes only when onSRLRefresh runs.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        if (mAdapterContent == null) {
            mAdapterContent = new NewGameAdapter(mContext, mRVContent);
        }
        return mAdapterContent;
    }

    @Override
    protected void onSRLRefresh() {
        // Sends "0" and the current mTotalCounter as text. The call stays in mCallList while in
        // flight and is removed in both callbacks.
        Call<ArrayBean<Game>> call = mRemoteAPI.gameService("0", "" + mTotalCounter);
        this.mCallList.add(call);
        call.enqueue(new Callback<ArrayBean<Game>>() {
            @Override
            public void onResponse(Call<ArrayBean<Game>> call, Response<ArrayBean<Game>> response) {
                mCallList.remove(call);
                stopSRLRefreshing();
                ArrayBean<Game> bean = response.body();
                // A non-2xx response or an empty body does nothing beyond stopping the refresh
                // spinner.
                if (response.isSuccessful() && bean != null) {
                    // Ret 1 shows the whole list (one page of mTotalCounter rows) and closes
                    // load-more. Ret 2 shows the empty view, and any other ret shows the error
                    // view with the server message.
                    if (bean.getRet() == 1) {
                        mListAdapter.clear();
                        ApkStatusUtil.syncStatus(mContext, bean.data);
                        mListAdapter.addAll(bean.data);
                        mAdapterContent.setNewData(mListAdapter);
                        mAdapterContent.loadMoreComplete();
                        mAdapterContent.loadMoreEnd(false);
                    } else if (bean.getRet() == 2) {
                        mAdapterContent.setEmptyView(mVEmpty);
                    } else {
                        mAdapterContent.setEmptyView(mVError);
                        ToastUtils.showShort(mContext, bean.getMsg());
                        LogWrapper.e(bean.getMsg());
                    }

                }
            }

            // Network failure shows the error view, but no toast.
            @Override
            public void onFailure(Call<ArrayBean<Game>> call, Throwable t) {
                mCallList.remove(call);
                stopSRLRefreshing();
                mAdapterContent.setEmptyView(mVError);
                LogWrapper.e(t);
            }
        });
    }

    /**
     * Left empty, so scrolling to the end never fetches more.
     */
    @Override
    protected void onRVLoadMore() {
    }

    @Override
    protected void onRVItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {

    }
    @Override
    protected void onRVItemChildClick(BaseQuickAdapter adapter, android.view.View view, int position) {
        if (view.getId() == R.id.btn_operate ) {
            Game model = mAdapterContent.getData().get(position);
            // Rows without a URL use the shared status-driven action (download, install or open)
            // with a callback that does nothing.
            if(TextUtils.isEmpty(model.getUrl())){
                ApkStatusUtil.actionByStatus(getActivity(),model,(TextView)view,new Runnable(){
                    @Override
                    public void run() {
                    }
                });
            }else{
                // Rows with a URL open the box auth page through the host; appid comes from
                // Config, and gameid and sid come from the row.
                Map<String, String> params = new HashMap<>();
                params.put("appid", Config.getAppId());
                // username and pr_info are added only for a logged-in user, so the signed set of
                // keys differs between guests and members.
                if (GlobalApplication.isLogin()) {
                    params.put("username", GlobalApplication.getUserInfo().getUserName());
                    params.put("pr_info", GlobalApplication.getUserInfo().getPrinfo());
                }
                params.put("gameid", model.getAppId());
                params.put("sid", model.getServiceId());
                // The timestamp is in milliseconds and is part of the signed parameters.
                long ts=System.currentTimeMillis();
                params.put("ts",""+ts);
                // The signature is computed over all keys added so far, so any parameter added
                // after this line would not be covered by it.
                params.put("sign", Util.getSign(params));
                String param = URLUtils.map2String(params);
                // map2String's output is appended directly to the path with no separator added
                // here.
                String url ="https://box.m.game-portal.example/index/boxauth"+ param;
                mListener.onFragmentInteraction("HtmlFragment", url, model.getAppName());
            }
        }
    }

    @Override
    protected void notifyDataSetChanged() {
        mAdapterContent.notifyDataSetChanged();
    }

    @Override
    protected void updateItemView(DownloadInfo downloadInfo) {
        mAdapterContent.updateItemView(downloadInfo);
    }

    /**
     * Event value 16 redraws every row; all other values are ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Integer type) {
        if (type == 16) {
            mAdapterContent.notifyDataSetChanged();
        }
    }
    /**
     * Forwards every download update to the adapter without a null check and without copying the
     * status into the list, unlike GameListFragment.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInfo downloadInfo) {
        // 做逻辑更新
        mAdapterContent.updateItemView(downloadInfo);
    }
}
