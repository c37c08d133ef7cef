/*
 * Shows a game ranking in the pull-to-refresh, load-more list that BaseListFragment supplies, and
 * sends mParam1 as the third argument of every request. Refresh fetches the first page and
 * replaces the contents of mListAdapter. Load-more fetches the page after the rows already held
 * and appends them to that same list. Both read ret from the reply: 1 brings rows, 2 means there
 * is nothing (more), and any other value is an error shown with its message. mAdapterContent
 * exists only once getAdapter has run, and the later methods use it without a null check.
 */
package com.lanrenia.mgame.fmt;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrenia.android.app.BaseListFragment;
import com.lanrenia.android.util.ApkStatusUtil;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.ToastUtils;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.app.game.GameListAdapter;
import com.lanrenia.mgame.data.bean.ArrayBean;
import com.lanrenia.mgame.data.model.DownloadInfo;
import com.lanrenia.mgame.data.model.Game;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameRankListFragment extends BaseListFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final String TAG = "GameRankListFragment";
    private String mParam1;
    private String mParam2;
    private List<Game> mListAdapter = new ArrayList<>();
    private GameListAdapter mAdapterContent;

    /**
     * The arguments go into the Bundle so the framework can hand them back to a recreated
     * fragment; onCreate reads them into mParam1 and mParam2.
     */
    public static GameRankListFragment newInstance(String param1, String param2) {
        GameRankListFragment fragment = new GameRankListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public GameRankListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and String.valueOf then sends the text "null"
        // in each request.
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
        // Returning false reports the back press as not handled here.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The adapter is created on the first call from mContext and mRVContent, so both must
        // already be set; later calls return the same adapter.
        if (mAdapterContent == null) {
            mAdapterContent = new GameListAdapter(mContext, mRVContent);
        }
        return mAdapterContent;
    }

    @Override
    protected void onSRLRefresh() {
        // Sends "0", "50" (String.valueOf(mPageSize)) and mParam1, all as text.
        Call<ArrayBean<Game>> call = mRemoteAPI.gameRankList(
                "0",
                String.valueOf(mPageSize),
                String.valueOf(mParam1)
        );
        mCallList.add(call);
        call.enqueue(new Callback<ArrayBean<Game>>() {
            @Override
            public void onResponse(Call<ArrayBean<Game>> call, Response<ArrayBean<Game>> response) {
                // The spinner stops on every response. An unsuccessful HTTP status or an empty
                // body changes nothing else.
                stopSRLRefreshing();
                ArrayBean<Game> bean = response.body();
                //HTTP 内容正常返回
                if (response.isSuccessful() && (bean != null)) {
                    //  此业务的错误码
                    if (bean.getRet() == 1) {
                        // The first page replaces what was shown.
                        mListAdapter.clear();
                        // bean.data goes through ApkStatusUtil.syncStatus before it is added, so
                        // the adapter only receives rows after that call.
                        ApkStatusUtil.syncStatus(mContext, bean.data);
                        mListAdapter.addAll(bean.data);
                        // This list object is handed to the adapter. Load-more later appends to
                        // the same object and calls notifyDataSetChanged instead of passing a new
                        // list.
                        mAdapterContent.setNewData(mListAdapter);
                        mAdapterContent.loadMoreComplete();
                    } else if (bean.getRet() == 2) {
                        // A ret of 2 shows the empty view; any rows already in mListAdapter stay
                        // in place.
                        mAdapterContent.setEmptyView(mVEmpty);
                    } else {
                        mAdapterContent.setEmptyView(mVError);
                        ToastUtils.showShort(mContext, bean.getMsg());
                        LogWrapper.e(bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayBean<Game>> call, Throwable t) {
                stopSRLRefreshing();
                // A network failure swaps in the error view without touching the list contents.
                mAdapterContent.setEmptyView(mVError);
                LogWrapper.e(t);
            }
        });
    }

    @Override
    protected void onRVLoadMore() {
        // Continues after the rows already loaded, 50 per page as on refresh.
        Call<ArrayBean<Game>> call =
                mRemoteAPI.gameRankList(
                        getLastIndex2Api(),
                        String.valueOf(mPageSize),
                        String.valueOf(mParam1)
                );
        mCallList.add(call);
        call.enqueue(new Callback<ArrayBean<Game>>() {
            @Override
            public void onResponse(Call<ArrayBean<Game>> call, Response<ArrayBean<Game>> response) {
                // Every branch below ends the footer's loading state with loadMoreComplete or
                // loadMoreEnd; without that call the footer would keep loading.
                ArrayBean<Game> bean = response.body();
                //HTTP 内容正常返回
                if (response.isSuccessful() && (bean != null)) {
                    //  此业务的错误码
                    if (bean.getRet() == 1) {
                        // A further page is added after the rows already shown.
                        ApkStatusUtil.syncStatus(mContext, bean.data);
                        mListAdapter.addAll(bean.data);
                        mAdapterContent.notifyDataSetChanged();
                        mAdapterContent.loadMoreComplete();
                    } else if (bean.getRet() == 2) {
                        // A ret of 2 means there is no further page. The error flag clears,
                        // mTotalCounter takes getLastIndex(), and loadMoreEnd(false) ends loading
                        // while keeping the end footer visible.
                        isLoadmoreErr = false;
                        mTotalCounter = getLastIndex();
                        mAdapterContent.loadMoreEnd(false);
                    } else {
                        isLoadmoreErr = true;
                        mAdapterContent.setEmptyView(mVError);
                        ToastUtils.showShort(mContext, bean.getMsg());
                        LogWrapper.e(bean.getMsg());
                        // The loading ends: the footer asks again and, with isLoadmoreErr set,
                        // offers a retry.
                        mAdapterContent.loadMoreComplete();
                    }
                } else {
                    // An unsuccessful HTTP status or an empty body is flagged as an error just
                    // like a bad ret code, but without the toast or log.
                    isLoadmoreErr = true;
                    mAdapterContent.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(Call<ArrayBean<Game>> call, Throwable t) {
                // This sets the same error flag as a bad reply and also swaps in the error view.
                isLoadmoreErr = true;
                mAdapterContent.loadMoreComplete();
                mAdapterContent.setEmptyView(mVError);
                LogWrapper.e(t);

            }
        });

    }


    @Override
    protected void onRVItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data. The chosen Game's detail URL and app name go to
        // mListener along with "HtmlFragment".
        Game model = mAdapterContent.getData().get(position);
        mListener.onFragmentInteraction(model,
                "HtmlFragment",
                model.getDetailUrl(),
                model.getAppName());
    }


    @Override
    protected void onRVItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final Game model = mAdapterContent.getData().get(position);
        // Only btn_operate is handled; clicks on other child views fall to default and do nothing.
        switch (view.getId()) {
            case R.id.btn_operate:
                // The cast holds because btn_operate (GameListAdapter's row button) is a Button,
                // a TextView; any other view type throws ClassCastException.
                ApkStatusUtil.actionByStatus(getActivity(), model, (TextView) view, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                break;

            default:
                break;
        }

    }

    @Override
    protected void notifyDataSetChanged() {
        // Like updateItemView, this throws NullPointerException if getAdapter has not yet created
        // mAdapterContent.
        mAdapterContent.notifyDataSetChanged();
    }

    @Override
    protected void updateItemView(DownloadInfo downloadInfo) {
        mAdapterContent.updateItemView(downloadInfo);
    }
}
