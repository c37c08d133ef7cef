/*
 * Runs a pull-to-refresh list screen whose data loading, paging, taps and updates are supplied by
 * subclasses. init sets up the refresh layout, the list and the adapter once per list view, shows
 * a loading view and calls onSRLRefresh for the first page. A refresh resets the paging state.
 * Each load-more request then ends the list at mTotalCounter items, reports a stored failure or
 * calls onRVLoadMore. The fragment is registered with EventBus from onCreate to onDestroy, and
 * events redraw the whole list or one item.
 */
package com.lanrenia.android.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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

public abstract class BaseListFragment extends BaseFragment{

    //    region ---------- 域 ----------

    protected View mVEmpty, mVLoad, mVError;
    /**
     * When set, the next load-more request calls loadMoreFail instead of fetching and clears the
     * flag. A pull-to-refresh also clears it.
     */
    protected boolean isLoadmoreErr;
    /**
     * Paging stops once the item count reaches this value. It starts at 1000000, and a refresh
     * resets it to that value.
     */
    protected int mTotalCounter = 1000000;
    @BindView(R.id.srl_container) public SwipeRefreshLayout mSRL;
    @BindView(R.id.recycler_container) public RecyclerView mRVContent;

    protected final int mPageSize = 50;

//    endregion

//    region ---------- 生命周期 ----------

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so events reach the fragment for its whole life.
        EventBus.getDefault().register(this);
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

    @Override protected void init() {
        // The kept view comes back with the list already set up (divider, tap listener, adapter and
        // its data): setting it up again would add a second divider and a second tap listener.
        if (mRVContent.getAdapter() != null) {
            return;
        }
        // The empty, error and loading views are inflated with the list's parent for layout params
        // but not attached. Tapping the empty or error view shows the loading view and reloads.
        mVEmpty = mActivity.getLayoutInflater().inflate(R.layout.layout_content_empty,
                (ViewGroup) mRVContent.getParent(), false);
        mVEmpty.setOnClickListener((v) -> {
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
                BaseListFragment.this.getAdapter().setEnableLoadMore(false);
                mTotalCounter = 1000000;
                isLoadmoreErr = false;
                BaseListFragment.this.onSRLRefresh();
                BaseListFragment.this.getAdapter().setEnableLoadMore(true);
            }
        });

	    mRVContent.setHasFixedSize(true);
	    DividerItemDecoration space2ItemDecoration = new DividerItemDecoration(mContext, OrientationHelper.VERTICAL);
	    space2ItemDecoration.setDrawable(getDrawable(R.drawable.shape_divider_space_2));
	    mRVContent.addItemDecoration(space2ItemDecoration);
	    mRVContent.setLayoutManager(new LinearLayoutManager(mContext));
        // Row taps arrive through this touch listener. Taps on views inside a row go through the
        // adapter's child click listener.
        mRVContent.addOnItemTouchListener(new OnItemClickListener() {
            @Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseListFragment.this.onRVItemClick(adapter, view, position);
            }
        });
        mRVContent.setAdapter(getAdapter());

        getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BaseListFragment.this.onRVItemChildClick(adapter, view, position);
            }
        });

        // Only mTotalCounter and the error flag stop paging here. For example, 50 items with no
        // error and mTotalCounter 1000000 call onRVLoadMore. The refresh layout is disabled just
        // for the length of this call.
        getAdapter().setOnLoadMoreListener(() -> {
            setSRLEnabled(false);
            if (getLastIndex() >= mTotalCounter) {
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
        }, mRVContent);

        // The loading view shows until the subclass supplies data or sets another empty view.
        getAdapter().setEmptyView(mVLoad);
        onSRLRefresh();

    }

    protected final int getLastIndex() {
        // A null data list counts as zero items, which is also where the next page begins.
        return getAdapter().getData() == null ? 0 : getAdapter().getData().size();
    }

    @Deprecated
    protected String getLastIndex2Api() {
        // An empty list gives an empty string, otherwise the count plus one. For example, 20 items
        // give "21".
        int counter = getLastIndex();
        return counter == 0 ? "" : String.valueOf(counter + 1);
    }

//    endregion

//    region ---------- EventBus ----------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Integer eventMode) {
        // Only integer events 16 and 3 redraw the list; other values are ignored.
        if (eventMode == 16) {
            notifyDataSetChanged();
        }else if( eventMode==3){
            notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInfo downloadInfo) {
        // Each DownloadInfo is passed on so the subclass can redraw the row it belongs to.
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
		// The null checks keep these calls harmless when mSRL has not been bound or has been
		// cleared.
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
