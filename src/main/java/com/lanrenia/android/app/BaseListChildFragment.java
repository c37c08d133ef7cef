/*
 * Runs a pull-to-refresh list screen and hands loading, paging, taps and data updates to
 * subclasses through abstract hooks. init wires the refresh layout, the recycler view and the
 * adapter from getAdapter(), shows a loading view and starts the first onSRLRefresh. A refresh
 * resets the paging state. Each load-more request then either ends the list, reports a stored
 * failure or asks onRVLoadMore for the next page. While the fragment exists, EventBus events
 * redraw the list or one item, and a host listener is handed this fragment on create, start and
 * resume.
 */
package com.lanrenia.android.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.model.DownloadInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 父view是SwipeRefreshLayout 下面是recycleview
 */
public abstract class BaseListChildFragment extends BaseFragment {

    //    region ---------- 域 ----------

    protected View mVEmpty, mVLoad, mVError;
    /**
     * When true, the next load-more request reports a failure instead of fetching. That request
     * clears the flag, and so does a pull-to-refresh.
     */
    protected boolean isLoadmoreErr;
    /**
     * Load-more ends once the item count reaches this value. It starts at 1000000, and a
     * pull-to-refresh puts it back there.
     */
    protected int mTotalCounter = 1000000;
    @BindView(R.id.srl_container) public SwipeRefreshLayout mSRL;
    @BindView(R.id.recycler_container) public RecyclerView mRVContent;

    /**
     * A load-more request while fewer than this many items are shown ends the list without
     * fetching. For example, 30 items stop paging but 50 items go on.
     */
    protected final int mPageSize = 50;

//    endregion

//    region ---------- 宿主通信 ----------

    protected OnChildFragmentInteractionListener mChildListener;

    public OnChildFragmentInteractionListener getChildListener() {
        return mChildListener;
    }

    /**
     * Set this before onCreate for the host to be told of the fragment at creation. A later call
     * is first heard at the next onStart or onResume.
     */
    public void setChildListener(OnChildFragmentInteractionListener childListener) {
        this.mChildListener = childListener;
    }

    /**
     * Lets the host receive string messages from the child. The host is also handed this fragment
     * each time it is created, started or resumed.
     */
    public interface OnChildFragmentInteractionListener {

        void onChildFragmentInteraction(String... args);

        void onTargetFragmentChanged(BaseListChildFragment childFragment);
    }

//    endregion

//    region ---------- 生命周期 ----------

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEvent handlers receive events
        // for the whole life of the fragment instance.
        EventBus.getDefault().register(this);
        if (mChildListener != null) {
            mChildListener.onTargetFragmentChanged(BaseListChildFragment.this);
        }
    }

    @Override public void onStart() {
        super.onStart();
        if (mChildListener != null) {
            mChildListener.onTargetFragmentChanged(BaseListChildFragment.this);
        }
    }

    @Override public void onResume() {
        super.onResume();
        if (mChildListener != null) {
            mChildListener.onTargetFragmentChanged(BaseListChildFragment.this);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

//    endregion

//    region ---------- 初始化 ----------

    @Override protected int getLayoutId() {
        return R.layout.fragment_tab_list;
    }

    /**
     * Expects mRVContent and mSRL to be bound already. The empty, error and loading views are
     * inflated against the list's parent for layout params, without being attached to it.
     */
    @Override protected void init() {
        mVEmpty = mActivity.getLayoutInflater().inflate(R.layout.layout_content_empty,
                (ViewGroup) mRVContent.getParent(), false);
        mVEmpty.setOnClickListener((v) -> {
            // Tapping the empty or error view swaps in the loading view and reloads from the
            // start.
            getAdapter().setEmptyView(mVLoad);
            onSRLRefresh();
        });
        mVError = mActivity.getLayoutInflater().inflate(R.layout.layout_content_error,
                (ViewGroup) mRVContent.getParent(), false);
        mVError.setOnClickListener((v) -> {
            getAdapter().setEmptyView(mVLoad);
            onSRLRefresh();
        });
        mVLoad = mActivity.getLayoutInflater().inflate(R.layout.layout_content_loading,
                (ViewGroup) mRVContent.getParent(), false);

        mSRL.setColorSchemeColors(getColor(R.color.colorAccent));
        mSRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // Load-more is switched off while the paging state is reset and onSRLRefresh runs,
                // then switched back on.
                BaseListChildFragment.this.getAdapter().setEnableLoadMore(false);
                mTotalCounter = 1000000;
                isLoadmoreErr = false;
                BaseListChildFragment.this.onSRLRefresh();
                BaseListChildFragment.this.getAdapter().setEnableLoadMore(true);
            }
        });

        mRVContent.setHasFixedSize(true);
        mRVContent.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration space2ItemDecoration = new DividerItemDecoration(mContext,
                OrientationHelper.VERTICAL);
        space2ItemDecoration.setDrawable(getDrawable(R.drawable.shape_divider_space_2));
        mRVContent.addItemDecoration(space2ItemDecoration);
        mRVContent.setLayoutManager(new LinearLayoutManager(mContext));
        // Whole-row taps come from this touch listener. Taps on child views inside a row go
        // through the adapter's child click listener set below.
        mRVContent.addOnItemTouchListener(new OnItemClickListener() {
            @Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseListChildFragment.this.onRVItemClick(adapter, view, position);
            }
        });
        mRVContent.setAdapter(getAdapter());

        getAdapter().openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BaseListChildFragment.this.onRVItemChildClick(adapter, view, position);
            }
        });

        getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                // Pull-to-refresh is disabled only while this callback runs and is re-enabled at
                // the end of the same call.
                setSRLEnabled(false);
                // The checks run in order: a short list ends paging, then reaching mTotalCounter
                // ends it, then a stored error fails once, and only otherwise does onRVLoadMore
                // fetch. For example, 50 items with mTotalCounter 1000000 and no error call
                // onRVLoadMore.
                if(getAdapter().getData().size()<mPageSize){
                    getAdapter().loadMoreEnd(false);
                }else if (getLastIndex() >= mTotalCounter) {
                    getAdapter().loadMoreEnd(false);
                } else {
                    if (isLoadmoreErr) {
                        isLoadmoreErr = false;
                        getAdapter().loadMoreFail();
                    } else {
                        onRVLoadMore();
                    }
                }
                setSRLEnabled(true);
            }
        }, mRVContent);

        // The loading view stands as the empty view until the subclass shows data or sets another
        // one.
        getAdapter().setEmptyView(mVLoad);
        onSRLRefresh();

    }

    public abstract View createOptionsMenu();



    /**
     * Returns the number of items in the adapter's data, which is also the 0-based index where the
     * next page begins.
     */
    protected final int getLastIndex() {
        return getAdapter().getData().size();
    }

    @Deprecated
    protected String getLastIndex2Api() {
        // Gives an empty string for an empty list, otherwise the count plus one. For example, 50
        // items give "51".
        int counter = getLastIndex();
        return counter == 0 ? "" : String.valueOf(counter + 1);
    }

//    endregion

//    region ---------- EventBus ----------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Integer eventMode) {
        // Only integer events 16 and 3 redraw the list through notifyDataSetChanged; any other
        // value is ignored.
        if (eventMode == 16) {
            notifyDataSetChanged();
        }else if( eventMode==3){
            notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInfo downloadInfo) {
        // Each DownloadInfo event is handed to the subclass on the main thread so it can refresh
        // the matching row.
        updateItemView(downloadInfo);
    }

//    endregion

//    region ---------- 抽象 ----------

    protected abstract void onRVItemClick(BaseQuickAdapter adapter, View view, int position);

    protected abstract void onRVItemChildClick(BaseQuickAdapter adapter, View view, int position);

    protected abstract BaseQuickAdapter getAdapter();

    protected abstract void onSRLRefresh();

    protected abstract void onRVLoadMore();

    protected abstract void notifyDataSetChanged();

    protected abstract void updateItemView(DownloadInfo downloadInfo);

//    endregion

//    region ---------- 工具 ----------

    public void stopSRLRefreshing() {
        // The null checks let these run when mSRL is not bound or has been cleared by unbinding.
        if (mSRL != null) {
            mSRL.setRefreshing(false);
        }
    }

    public void setSRLEnabled(boolean isEnabled) {
        if (mSRL != null) {
            mSRL.setEnabled(isEnabled);
        }
    }

//    endregion

}
