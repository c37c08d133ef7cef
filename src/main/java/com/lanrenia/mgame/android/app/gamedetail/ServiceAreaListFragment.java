/*
 * Shows a paged list of service areas, as Game items, for one game on top of BaseListFragment. The
 * game arrives in the "ARG_GAME" argument and is passed to the presenter in onCreate. A refresh
 * clears mDatas and asks the presenter for data from index 0, and load-more asks from
 * getLastIndex(). The presenter answers through showSerAreaListView, which appends;
 * showListViewEmpty; or showLoadingError. Operate-button taps in rows go to an optional
 * ItemClickListener, and upStatus passes a button status to the adapter.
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

public class ServiceAreaListFragment extends BaseListFragment implements DetailContract.View {
    public static final String TAG = "ServiceAreaListFragment";
    /**
     * Passed to the adapter with setNewData when the adapter is created, on refresh and on reset;
     * it is cleared in place, and showSerAreaListView appends to it and then only notifies the
     * adapter.
     */
    List<Game> mDatas = new ArrayList<>();
    private ServiceAreaAdapter mAdapterContent;
    /**
     * Receives the tapped operate button; the row's Game can be read from that view's tag.
     */
    public interface ItemClickListener {
        public void onItemBtn(View view);

    }

    ItemClickListener mItemClickListener;

    public void setOnItemClickListener(ItemClickListener listener){
        mItemClickListener = listener;
    }
    public void upStatus(int status){
        // The adapter is created lazily in getAdapter, so a status set before that point is
        // dropped.
        if(mAdapterContent != null){
            mAdapterContent.setStatus(status);
        }
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ServiceAreaListFragment.
     */
    public static ServiceAreaListFragment newInstance(Game game) {
        ServiceAreaListFragment fragment = new ServiceAreaListFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_GAME", game);
        fragment.setArguments(args);
        return fragment;
    }

    public static ServiceAreaListFragment newInstance() {
        // Arguments are still set, so onCreate passes a null game to the presenter, and a refresh
        // then stops in the catch branch of onSRLRefresh.
        return newInstance(null);

    }

    private DetailContract.Presenter mPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setPresenter must run before onCreate, because the presenter is used here without a null
        // check.
        if (getArguments() != null) {
            mPresenter.setGameData((Game) getArguments().getSerializable("ARG_GAME"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_area;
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
        mPresenter.unsubscribe();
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
        // Created once and reused; mRVContent is passed so the adapter can read the list's layout
        // manager.
        if (mAdapterContent == null) {
            mAdapterContent = new ServiceAreaAdapter(mContext, mRVContent);
            mAdapterContent.setNewData(mDatas);
        }
        return mAdapterContent;
    }

    @Override
    protected void onSRLRefresh() {
        // Any exception here, for example when getGameData() returns null, is swallowed. The list
        // is then left cleared with no request sent, and the spinner is stopped.
        try {
            mDatas.clear();
            mAdapterContent.setNewData(mDatas);
            // A start index of 0 asks for the list from the beginning, which matches the cleared
            // mDatas.
            mPresenter.loadSerAreaData(true, false, mPresenter.getGameData().getAppId(),mPresenter.getGameData().getType(), 0);
        }catch (Exception e){
            stopSRLRefreshing();
        }
    }

    @Override
    protected void onRVLoadMore() {
        // Unlike refresh, nothing is cleared here; the next page is requested from getLastIndex()
        // and appended when it arrives.
        mPresenter.loadSerAreaData(true, false,mPresenter.getGameData().getAppId(), mPresenter.getGameData().getType(),getLastIndex());
    }

    @Override
    protected void onRVItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void onRVItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the operate button is handled; taps on other child views are ignored.
        switch (view.getId()) {
            case R.id.btn_operate:
               if(mItemClickListener != null){
                   mItemClickListener.onItemBtn(view);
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

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Drives both the swipe spinner and the please-waiting overlay, so each call shows or
        // hides both together.
        mSRL.setRefreshing(active);
        if (active) {
            showLoading(getString(R.string.please_waiting));
        } else {
            removeLoading();
        }
    }

    @Override
    public void showLoadingError(String message) {
        if (StringUtils.notEmpty(message)){
            showTipToast(message);
        }
        // Marking load-more as failed lets the list offer a retry instead of waiting for data that
        // will not come.
        if (mAdapterContent != null) {
            mAdapterContent.loadMoreFail();
        }
        if (mSRL != null) {
            mSRL.setRefreshing(false);
        }
    }

    @Override
    public void showActiveListView(List<Active> datas) {
    }

    @Override
    public void showSerAreaListView(List<Game> datas) {
        // New items are appended, not swapped in, so after a refresh the caller must have cleared
        // mDatas first, as onSRLRefresh and resetData do.
        mDatas.addAll(datas);
        if (mAdapterContent != null) {
            mAdapterContent.notifyDataSetChanged();
            mAdapterContent.loadMoreComplete();
        }
        if (mSRL != null) {
            mSRL.setRefreshing(false);
        }
    }

    @Override
    public void showHelpView(CustService data) {
    }

    @Override
    public void showDetailView(Game data) {

    }

    @Override
    public void showListViewEmpty() {
        if (mAdapterContent != null) {
            // Ends load-more and shows the inherited empty view, so no further pages are
            // requested.
            mAdapterContent.loadMoreEnd();
            mAdapterContent.setEmptyView(mVEmpty);
        }
        if (mSRL != null) {
            mSRL.setRefreshing(false);
        }
    }

    @Override
    public void resetData() {
        // Both fields are inherited. The counter is put back to its starting value and the
        // load-more error flag is cleared, so the next load starts fresh.
        mTotalCounter = 1000000;
        isLoadmoreErr = false;
        mDatas.clear();
        if (mAdapterContent != null) {
            mAdapterContent.setNewData(mDatas);
        }
    }

    @Override
    public void setPresenter(DetailContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
