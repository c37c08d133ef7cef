/*
 * Shows a paged, pull-to-refresh list of one game's activities, built on BaseListFragment and
 * acting as a DetailContract view. The presenter must be attached through setPresenter before
 * onCreate, because onCreate passes it the Game from the arguments. A refresh clears mDatas and
 * requests the first page, and load-more requests the page after getLastIndex(). The presenter
 * then calls back showActiveListView, showListViewEmpty or showLoadingError, which change the
 * shared mDatas list and the adapter's load-more state. Presenter subscriptions live only between
 * onResume and onPause.
 */
package com.lanrenia.mgame.android.app.gamedetail;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrenia.android.app.BaseListFragment;
import com.lanrenia.android.util.StringUtils;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.model.Active;
import com.lanrenia.mgame.data.model.CustService;
import com.lanrenia.mgame.data.model.DownloadInfo;
import com.lanrenia.mgame.data.model.Game;

import java.util.ArrayList;
import java.util.List;

/***
 * 游戏活动 列表
 */

public class ActiveListFragment extends BaseListFragment
        implements DetailContract.View {

    public static final String TAG = "ActiveListFragment";

    private DetailContract.Presenter mPresenter;

    private ActiveListAdapter mAdapterContent;

    /**
     * The one list handed to the adapter; callbacks change it in place and then notify the
     * adapter.
     */
    List<Active> mDatas = new ArrayList<>();

    /**
     * The game is passed as a Serializable argument under ARG_GAME, so it comes back when the
     * fragment is re-created.
     */
    public static ActiveListFragment newInstance(Game game) {
        ActiveListFragment fragment = new ActiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_GAME", game);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ActiveListFragment newInstance() {
        // Stores a null game, so onCreate passes null to the presenter.
        return newInstance(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPresenter.setGameData((Game) getArguments().getSerializable("ARG_GAME"));
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_active_list;
    }


    @Override
    protected void init() {
        super.init();
    }


    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing subscriptions drops any load still in flight, so its callback never reaches a
        // paused fragment.
        mPresenter.unsubscribe();
    }


    @Override
    protected BaseQuickAdapter getAdapter() {
        // Created once; later calls return the same adapter, which shares mDatas.
        if (mAdapterContent == null) {
            mAdapterContent = new ActiveListAdapter(mContext, mRVContent);
            mAdapterContent.setNewData(mDatas);
        }

        return mAdapterContent;

    }

    @Override
    protected void onSRLRefresh() {
        try {
            // Clearing first and passing lastId 0 restarts paging from the beginning.
            mDatas.clear();
            mAdapterContent.setNewData(mDatas);
            mPresenter.loadActiveData(true, false, 0, 0);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onRVLoadMore() {
        // getLastIndex tells the presenter where the next page starts.
        mPresenter.loadActiveData(true, false, 0, getLastIndex());
    }


    @Override
    protected void notifyDataSetChanged() {

    }

    @Override
    protected void onRVItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes mDatas directly, because the adapter shows exactly that list.
        mListener.onFragmentInteraction("WebFragment", mDatas.get(position).getTitle(), mDatas.get(position).getUrl());
    }

    @Override
    protected void onRVItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void updateItemView(DownloadInfo downloadInfo) {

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
    public boolean isActive() {
        // While the fragment is detached this returns false, and the presenter drops its
        // callbacks.
        return isAdded();
    }


    @Override
    public void setLoadingIndicator(boolean active) {
        mSRL.setRefreshing(active);
        if (active) {
            showLoading(getString(R.string.please_waiting));
        } else {
            removeLoading();
        }
    }


    @Override
    public void showLoadingError(String err) {
        mSRL.setRefreshing(false);
        if (StringUtils.notEmpty(err)) {
            showTipToast(err);
        }

        // The error view (tap to reload), not the empty one: an error does not end the list.
        mAdapterContent.setEmptyView(mVError);
        /**
         * 加载失败
         */
        isLoadmoreErr = true;
        // Puts the load-more footer into its failed state, so paging can be retried.
        mAdapterContent.loadMoreFail();
    }

    @Override
    public void showActiveListView(List<Active> datas) {
        // Appends rather than replaces; clearing is left to refresh and resetData.
        mDatas.addAll(datas);
        if (mAdapterContent != null) {
            mAdapterContent.notifyDataSetChanged();
            /**
             * 加载完成,  置为false
             */
            mAdapterContent.loadMoreComplete();
        }

        if (mSRL != null) {
            mSRL.setRefreshing(false);
        }
    }

    @Override
    public void showSerAreaListView(List<Game> datas) {

    }

    @Override
    public void showHelpView(CustService data) {

    }

    @Override
    public void showDetailView(Game data) {

    }

    @Override
    public void showListViewEmpty() {
        /**
         * 加载完毕
         */
        mSRL.setRefreshing(false);
        // mTotalCounter is capped at the current last index, and loadMoreEnd stops further
        // load-more requests.
        mAdapterContent.setEmptyView(mVEmpty);
        isLoadmoreErr = false;
        mTotalCounter = getLastIndex();
        mAdapterContent.loadMoreEnd();
    }

    @Override
    public void resetData() {
        // mTotalCounter is set far above any real count, and only showListViewEmpty lowers it
        // again.
        mTotalCounter = 1000000;
        isLoadmoreErr = false;
        mDatas.clear();
        // Guarded because resetData can run before getAdapter has created the adapter.
        if (mAdapterContent != null) {
            mAdapterContent.setNewData(mDatas);
        }
    }

    @Override
    public void setPresenter(DetailContract.Presenter presenter) {
        mPresenter = presenter;
    }


}
