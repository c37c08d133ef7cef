/*
 * Shows one game type's gift packages as a paged list with pull-to-refresh and load-more, and
 * opens a package's child list when a row is tapped. newInstance stores the game type and a string
 * in the arguments, and onCreate reads them back. Both requests send the game type's id, so the
 * type must be given. A refresh asks for the page at index 0 and replaces the list, while
 * load-more asks from the base class's last index and appends. The return code of each answer
 * picks the outcome: 1 brings data, 2 means nothing more, and any other value is an error shown as
 * a toast.
 */
package com.lanrenia.mgame.fmt;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrenia.android.app.BaseListFragment;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.ToastUtils;
import com.lanrenia.mgame.apt.GiftpkgAdapter;
import com.lanrenia.mgame.data.bean.ArrayBean;
import com.lanrenia.mgame.data.bean.GiftpkgBean;
import com.lanrenia.mgame.data.model.DownloadInfo;
import com.lanrenia.mgame.data.model.GameType;
import com.lanrenia.mgame.data.model.Giftpkg;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GiftpkgListFragment extends BaseListFragment {

    public static final String TAG = "GiftpkgListFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private GiftpkgAdapter mAdapterContent;
    /**
     * Holds the refresh results. It is cleared and refilled on each successful refresh and then
     * handed to the adapter as its data.
     */
    private List<Giftpkg> mListAdapter = new ArrayList<>();


    private GameType mParam1;
    private String mParam2;


    public GiftpkgListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GiftpkgListFragment.
     */
    public static GiftpkgListFragment newInstance(GameType param1, String param2) {
        GiftpkgListFragment fragment = new GiftpkgListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getParcelable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // The adapter is created on the first call and the same one is returned after that,
        // because the request callbacks use mAdapterContent directly.
        if (mAdapterContent == null)
            mAdapterContent = new GiftpkgAdapter(mContext);
        return mAdapterContent;
    }

    @Override
    protected void updateItemView(DownloadInfo downloadInfo) {

    }

    @Override
    protected void notifyDataSetChanged() {

    }

    @Override
    protected void onSRLRefresh() {
        // Index "0" asks for the first page; the page size and the game type id are sent as
        // strings.
        Call<ArrayBean<GiftpkgBean>> call = mRemoteAPI.giftList("0", String.valueOf(mPageSize), String.valueOf(mParam1.getId()));
        // The call is held in mCallList while it is in flight and is removed in whichever callback
        // answers.
        mCallList.add(call);
        call.enqueue(new Callback<ArrayBean<GiftpkgBean>>() {
            @Override
            public void onResponse(Call<ArrayBean<GiftpkgBean>> call, Response<ArrayBean<GiftpkgBean>> response) {
                mCallList.remove(call);
                // The refresh spinner stops on every answer, before the body is checked.
                stopSRLRefreshing();
                ArrayBean<GiftpkgBean> bean = response.body();
                // An unsuccessful HTTP status or a missing body leaves the list unchanged.
                if (response.isSuccessful() && bean != null) {
                    if (bean.getRet() == 1) {
                        // Clearing first keeps a refresh from stacking on the previous results;
                        // with ret 1 and an empty data array the list ends up empty.
                        mListAdapter.clear();
                        for (GiftpkgBean bean1 : bean.data) {
                            mListAdapter.add(Giftpkg.convertByBean(bean1));
                        }
                        mAdapterContent.setNewData(mListAdapter);
                    } else if (bean.getRet() == 2) {
                        // Ret 2 means there are no packages: the empty view is set, but the
                        // current rows are left in place.
                        mAdapterContent.setEmptyView(mVEmpty);
                    } else {
                        mAdapterContent.setEmptyView(mVError);
                        ToastUtils.showShort(mContext, bean.getMsg());
                        LogWrapper.w(bean.getMsg());
                    }
                }

            }

            @Override
            public void onFailure(Call<ArrayBean<GiftpkgBean>> call, Throwable t) {
                mCallList.remove(call);
                stopSRLRefreshing();
                // A failed refresh sets the error view as the empty view and keeps the rows
                // already shown.
                mAdapterContent.setEmptyView(mVError);
                LogWrapper.e(t);
            }
        });
    }

    @Override
    protected void onRVLoadMore() {
        // Load-more starts from the base class's getLastIndex2Api value instead of 0, with the
        // same page size and game type.
        Call<ArrayBean<GiftpkgBean>> call = mRemoteAPI.giftList(getLastIndex2Api(), String.valueOf(mPageSize), String.valueOf(mParam1.getId()));
        mCallList.add(call);
        call.enqueue(new Callback<ArrayBean<GiftpkgBean>>() {
            @Override
            public void onResponse(Call<ArrayBean<GiftpkgBean>> call, Response<ArrayBean<GiftpkgBean>> response) {
                mCallList.remove(call);
                ArrayBean<GiftpkgBean> bean = response.body();
                if (response.isSuccessful() && bean != null) {
                    if (bean.getRet() == 1) {
                        // Only this page is appended. mListAdapter is the adapter's own list
                        // (setNewData keeps it), so the page goes into a list of its own.
                        List<Giftpkg> newData = new ArrayList<>();
                        for (GiftpkgBean bean1 : bean.data) {
                            Giftpkg model = Giftpkg.convertByBean(bean1);
                            newData.add(model);
                        }
                        mAdapterContent.addData(newData);
                        mAdapterContent.loadMoreComplete();
                        // A good page clears the error flag left by an earlier failure.
                        isLoadmoreErr = false;
                    } else if (bean.getRet() == 2) {
                        isLoadmoreErr = false;
                        // Ret 2 means there are no more pages: mTotalCounter is set to the current
                        // last index, and the footer shows the end.
                        mTotalCounter = getLastIndex();
                        mAdapterContent.loadMoreEnd(false);
                    } else {
                        isLoadmoreErr = true;
                        mAdapterContent.setEmptyView(mVError);
                        ToastUtils.showShort(mContext, bean.getMsg());
                        LogWrapper.w(bean.getMsg());
                        // The loading ends: the footer asks again and, with isLoadmoreErr set,
                        // offers a retry.
                        mAdapterContent.loadMoreComplete();
                    }
                } else {
                    // A non-2xx status or a missing body counts as a load-more error, so the flag
                    // is set and loading ends.
                    isLoadmoreErr = true;
                    mAdapterContent.loadMoreComplete();
                }

            }

            @Override
            public void onFailure(Call<ArrayBean<GiftpkgBean>> call, Throwable t) {
                mCallList.remove(call);
                isLoadmoreErr = true;
                mAdapterContent.loadMoreComplete();
                mAdapterContent.setEmptyView(mVError);
                LogWrapper.e(t);
            }
        });
    }

    @Override
    protected void onRVItemClick(BaseQuickAdapter adapter, View view, int position) {
        Giftpkg model = mAdapterContent.getData().get(position);
        // The tapped package's app id and name are passed on so that the listener can open
        // GiftpkgChildListFragment for that app.
        mListener.onFragmentInteraction("GiftpkgChildListFragment", String.valueOf(model.getAppid()), model.getAppname());
    }

    @Override
    protected void onRVItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on a child view inside a row opens the same child list as a tap on the row itself.
        Giftpkg model = mAdapterContent.getData().get(position);
        mListener.onFragmentInteraction("GiftpkgChildListFragment", String.valueOf(model.getAppid()), model.getAppname());
    }
}
