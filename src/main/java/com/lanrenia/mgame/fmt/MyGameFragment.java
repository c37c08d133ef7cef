/*
 * Shows the games that match the package names read through Util.query7477App. On refresh it reads
 * those names, sends at most 49 of them joined by commas to gameListByPkg, and fills the adapter
 * from the reply after ApkStatusUtil.syncStatus has set each game's status. Here a reply code of 0
 * means success. Load-more always ends, since one reply holds the whole list. Tapping a row asks
 * the host, through mListener, to open the game's detail page, and the row's button runs the
 * action for the game's status.
 */
package com.lanrenia.mgame.fmt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrenia.android.app.BaseListFragment;
import com.lanrenia.android.util.ApkStatusUtil;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.Util;
import com.lanrenia.android.util.ToastUtils;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.apt.MyGameLocalAdapter;
import com.lanrenia.mgame.data.bean.ArrayBean;
import com.lanrenia.mgame.data.model.AppInfo;
import com.lanrenia.mgame.data.model.DownloadInfo;
import com.lanrenia.mgame.data.model.Game;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyGameFragment extends BaseListFragment {

    public static final String TAG = "MyGameFragment";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private List<Game> mListAdapter = new ArrayList<>();
    /**
     * Rebuilt from the device on each refresh. getData2Api reads it to build the request.
     */
    private ArrayList<String> mListPkgName = new ArrayList<>();
    private MyGameLocalAdapter mAdapterContent;
    private String mParam1;
    private String mParam2;

    public static MyGameFragment newInstance(String param1, String param2) {
        MyGameFragment fragment = new MyGameFragment();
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

    @Override
    protected BaseQuickAdapter getAdapter() {
        if (mAdapterContent == null) {
            mAdapterContent = new MyGameLocalAdapter(mContext, mRVContent);
        }
        return mAdapterContent;
    }

    @Override
    protected void onSRLRefresh() {
        // The package list is read again from the device on every refresh, so apps installed or
        // removed since the last one are picked up.
        mListPkgName.clear();
        for (AppInfo appInfo : Util.query7477App(mContext)) {
            mListPkgName.add(appInfo.getPackageName());
        }
        // The names are sent as one comma-separated string, for example "a.b,c.d". getData2Api
        // caps how many are included.
        Call<ArrayBean<Game>> call = mRemoteAPI.gameListByPkg(TextUtils.join(",", getData2Api()));
        mCallList.add(call);
        call.enqueue(new Callback<ArrayBean<Game>>() {
            @Override
            public void onResponse(Call<ArrayBean<Game>> call, Response<ArrayBean<Game>> response) {
                // A finished call is taken out of mCallList in every branch, so only calls still
                // in flight stay listed.
                mCallList.remove(call);
                stopSRLRefreshing();
                ArrayBean<Game> bean = response.body();
                if (response.isSuccessful() && bean != null) {
                    if (bean.getRet() == 0) {
                        mListAdapter.clear();
                        // Statuses are synced before the games are added, so rows are drawn with
                        // their status already set.
                        ApkStatusUtil.syncStatus(mContext, bean.data);
                        mListAdapter.addAll(bean.data);
                        mAdapterContent.replaceData(mListAdapter);
                        isLoadmoreErr = false;
                        mAdapterContent.loadMoreComplete();
                    } else if (bean.getRet() == 2) {
                        mAdapterContent.setEmptyView(mVEmpty);
                        mAdapterContent.loadMoreEnd();
                    } else {
                        mAdapterContent.setEmptyView(mVError);
                        ToastUtils.showShort(mContext, bean.getMsg());
                        LogWrapper.e(bean.getMsg());
                        mAdapterContent.loadMoreEnd();
                    }
                } else {
                    // An HTTP error or a null body marks load-more as failed and shows the error
                    // view.
                    mAdapterContent.loadMoreFail();
                    mCallList.remove(call);
                    stopSRLRefreshing();
                    mAdapterContent.setEmptyView(mVError);
                }
            }

            @Override
            public void onFailure(Call<ArrayBean<Game>> call, Throwable t) {
                mCallList.remove(call);
                stopSRLRefreshing();
                mAdapterContent.loadMoreFail();
                mAdapterContent.setEmptyView(mVError);
                LogWrapper.e(t);
            }
        });
    }

    @Override
    protected void onRVLoadMore() {
        mAdapterContent.loadMoreEnd();
    }

    @Override
    protected void onRVItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The host receives the game with the tag "HtmlFragment", its detail URL and its name as
        // the title.
        Game model = mAdapterContent.getData().get(position);
        mListener.onFragmentInteraction(model, "HtmlFragment",
                model.getDetailUrl(), model.getAppName());
    }

    @Override
    protected void onRVItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Game model = mAdapterContent.getData().get(position);
        switch (view.getId()) {
            case R.id.btn_operate:
                // The action is chosen from the game's status and the button's TextView. The
                // Runnable passed here is empty, so nothing extra runs when the action calls it.
                ApkStatusUtil.actionByStatus(getActivity(), model, (TextView) view, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                break;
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

    private List<String> getData2Api() {
        // When there are 50 or more names, only the first 49 are returned: 60 names give indices 0
        // to 48. With fewer than 50, the whole list is returned as it is.
        return mListPkgName.size() >= 50 ? mListPkgName.subList(0, 49) : mListPkgName;
    }
}
