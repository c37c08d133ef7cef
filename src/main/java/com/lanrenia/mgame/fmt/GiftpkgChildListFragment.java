/*
 * Lists one app's gift packages page by page and lets a logged-in user claim one. BaseListFragment
 * drives it through getAdapter, onSRLRefresh and onRVLoadMore. A refresh asks from offset 0 and
 * replaces the rows, while load-more asks from getLastIndex2Api and appends. In both, ret 1
 * carries data, ret 2 means nothing (more) to show, and any other ret is an error. Tapping an
 * item's child view sends a signed claim request. On success it shows GiftpkgDialogFragment with
 * the returned code.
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
import com.lanrenia.mgame.apt.GiftpkgChildAdapter;
import com.lanrenia.mgame.data.Config;
import com.lanrenia.mgame.data.bean.ArrayBean;
import com.lanrenia.mgame.data.bean.GiftpkgChildBean;
import com.lanrenia.mgame.data.bean.GiftpkgReceiveBean;
import com.lanrenia.mgame.data.bean.ObjectBean;
import com.lanrenia.mgame.data.model.DownloadInfo;
import com.lanrenia.mgame.data.model.Giftpkg;
import com.lanrenia.mgame.data.model.GiftpkgReceive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A fragment that lists the gift packages of one game
 */
public class GiftpkgChildListFragment extends BaseListFragment {
    public static final String TAG = "GiftpkgChildListFragment";

    /**
     * Public keys under which newInstance stores the app id and app name.
     */
    public static final String ARG_PARAM1 = "KEY_APP_ID";
    public static final String ARG_PARAM2 = "KEY_APP_NAME";

    private String mAppID;
    private String mTitle;

    private GiftpkgChildAdapter mAdapterContent;
    /**
     * Cleared and refilled in place on each refresh, then handed to the adapter with setNewData.
     */
    private List<Giftpkg.Child> mListAdapter = new ArrayList<>();

    /**
     * Use this factory method to create a new instance of
     * GiftpkgChildListFragment.
     *
     * @param param1 Parameter 1  app id.
     * @param param2 Parameter 2  app name.
     * @return A new instance of GiftpkgChildListFragment.
     */
    public static GiftpkgChildListFragment newInstance(String param1, String param2) {
        GiftpkgChildListFragment fragment = new GiftpkgChildListFragment();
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
            mAppID = getArguments().getString(ARG_PARAM1);
            mTitle = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The app name is passed together with title_giftbags to getTextWrapper to build the
        // title.
        setTitle(getTextWrapper(mTitle, R.string.title_giftbags));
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
     * implements abstract methods
     */
    @Override
    protected BaseQuickAdapter getAdapter() {
        // Created lazily on the first call, and the same instance is returned afterwards. The
        // request callbacks rely on this field being set.
        if (mAdapterContent == null) {
            mAdapterContent = new GiftpkgChildAdapter(mContext);
        }
        return mAdapterContent;
    }

    @Override
    protected void onSRLRefresh() {
        // A refresh always asks from offset "0" with mPageSize items. String.valueOf turns a
        // missing app id into the text "null".
        Call<ArrayBean<GiftpkgChildBean>> call = mRemoteAPI.giftChild("0", String.valueOf(mPageSize), String.valueOf(mAppID));
        mCallList.add(call);
        call.enqueue(new Callback<ArrayBean<GiftpkgChildBean>>() {
            @Override
            public void onResponse(Call<ArrayBean<GiftpkgChildBean>> call, Response<ArrayBean<GiftpkgChildBean>> response) {
                //remove call from call list
                mCallList.remove(call);
                // The call is removed and the spinner stopped before the body is inspected, so
                // both happen whatever the outcome.
                stopSRLRefreshing();

                ArrayBean<GiftpkgChildBean> bean = response.body();

                // A non-2xx status or a null body changes nothing beyond stopping the spinner.
                if (response.isSuccessful() && bean != null) {
                    if (bean.getRet() == 1) {
                        //Refresh view
                        mListAdapter.clear();
                        // The list was cleared just before this loop, so a refresh drops all
                        // earlier pages rather than adding to them.
                        for (GiftpkgChildBean bean1 : bean.data) {
                            Giftpkg.Child model = Giftpkg.convertByBean(bean1);
                            mListAdapter.add(model);
                        }
                        mAdapterContent.setNewData(mListAdapter);
                    } else if (bean.getRet() == 2) {
                        //empty data
                        mAdapterContent.setEmptyView(mVEmpty);
                    } else {
                        //others error
                        mAdapterContent.setEmptyView(mVError);
                        ToastUtils.showShort(mContext, bean.getMsg());
                        LogWrapper.e(bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayBean<GiftpkgChildBean>> call, Throwable t) {
                //remove call from call list
                mCallList.remove(call);
                stopSRLRefreshing();
                mAdapterContent.setEmptyView(mVError);
                LogWrapper.e(t);
            }
        });
    }

    @Override
    protected void onRVLoadMore() {
        // Load-more uses getLastIndex2Api as the offset, with the same page size and app id as a
        // refresh.
        Call<ArrayBean<GiftpkgChildBean>> call = mRemoteAPI.giftChild(getLastIndex2Api(), String.valueOf(mPageSize), String.valueOf(mAppID));
        mCallList.add(call);
        call.enqueue(new Callback<ArrayBean<GiftpkgChildBean>>() {
            @Override
            public void onResponse(Call<ArrayBean<GiftpkgChildBean>> call, Response<ArrayBean<GiftpkgChildBean>> response) {
                //remove call from call list
                mCallList.remove(call);
                ArrayBean<GiftpkgChildBean> bean = response.body();

                if (response.isSuccessful() && bean != null) {
                    if (bean.getRet() == 1) {
                        isLoadmoreErr = false;
                        // Only this page is appended, from a list of its own: mListAdapter is the
                        // adapter's data.
                        List<Giftpkg.Child> newData = new ArrayList<>();
                        for (GiftpkgChildBean bean1 : bean.data) {
                            Giftpkg.Child model = Giftpkg.convertByBean(bean1);
                            newData.add(model);
                        }
                        mAdapterContent.addData(newData);
                        mAdapterContent.loadMoreComplete();
                    } else if (bean.getRet() == 2) {
                        // 2：empty data
                        isLoadmoreErr = false;
                        // Ret 2 means no further page. mTotalCounter is pinned to the last index,
                        // and loadMoreEnd(false) stops paging while keeping the end footer
                        // visible.
                        mTotalCounter = getLastIndex();
                        mAdapterContent.loadMoreEnd(false);
                    } else {
                        //others error
                        isLoadmoreErr = true;
                        mAdapterContent.setEmptyView(mVError);
                        ToastUtils.showShort(mContext, bean.getMsg());
                        LogWrapper.w(bean.getMsg());
                        // The loading ends: the footer asks again and, with isLoadmoreErr set,
                        // offers a retry.
                        mAdapterContent.loadMoreComplete();
                    }
                } else {
                    // An HTTP error or null body is flagged the same way as an error ret, so the
                    // footer can offer a retry, but no toast is shown.
                    isLoadmoreErr = true;
                    mAdapterContent.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(Call<ArrayBean<GiftpkgChildBean>> call, Throwable t) {
                //remove call from call list
                mCallList.remove(call);
                // A network failure sets the error flag and ends the loading state, so the footer
                // can offer a retry.
                isLoadmoreErr = true;
                mAdapterContent.loadMoreComplete();
                mAdapterContent.setEmptyView(mVError);
                LogWrapper.e(t);
            }
        });
    }

    @Override
    protected void notifyDataSetChanged() {
        //not to do
    }

    @Override
    protected void onRVItemClick(BaseQuickAdapter adapter, View view, int position) {
        //not to do
    }

    @Override
    protected void onRVItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps from users who are not logged in stop at checkLoginStatus.
        if (checkLoginStatus()) {
            Giftpkg.Child model = mAdapterContent.getData().get(position);
            //Pop up gift pack dialog
            requestReceive(model.getId() + "");
        }
    }

    @Override
    protected void updateItemView(DownloadInfo downloadInfo) {
        //not to do
    }

    private void requestReceive(String giftpkgid) {
        // The params are appid, username, package id and a millisecond timestamp.
        Map<String, String> params = new HashMap<>();
        params.put("appid", Config.getAppId());
        params.put("username", getUserInfo().getUserName());
        params.put("id", giftpkgid);
        params.put("ts", System.currentTimeMillis() + "");

        // The sign is computed over the four params already in the map and then added. Any param
        // put after this line would be left out of the signature.
        params.put("sign", Util.getSign(params));

        Call<ObjectBean<GiftpkgReceiveBean>> call = mRemoteAPI.giftReceive(params);
        mCallList.add(call);
        call.enqueue(new Callback<ObjectBean<GiftpkgReceiveBean>>() {
            @Override
            public void onResponse(Call<ObjectBean<GiftpkgReceiveBean>> call, Response<ObjectBean<GiftpkgReceiveBean>> response) {
                mCallList.remove(call);
                ObjectBean<GiftpkgReceiveBean> bean = response.body();
                // Only ret 1 opens the dialog. An HTTP error or null body is ignored, and an error
                // ret shows the server message.
                if (response.isSuccessful() && bean != null) {
                    if (bean.getRet() == 1) {
                        //show GiftpkgReceive
                        GiftpkgReceive model = GiftpkgReceive.convertByBean(bean.data);
                        GiftpkgDialogFragment fragment = GiftpkgDialogFragment.newInstance(model);
                        fragment.show(getFragmentManager(), GiftpkgDialogFragment.TAG);
                    } else {
                        ToastUtils.showShort(mContext, bean.getMsg());
                        LogWrapper.w(bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ObjectBean<GiftpkgReceiveBean>> call, Throwable t) {
                mCallList.remove(call);
                LogWrapper.e(t);
            }
        });

    }
}
