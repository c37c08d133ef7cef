/*
 * Shows the signed-in user's gift packages as one paged list in which each game row is followed by
 * the gift rows received for it. Pull-to-refresh asks for the first page from offset "0" and
 * replaces the list, while load-more asks from getLastIndex2Api() and appends only the new page.
 * Both flatten each server bean into GameGiftpkg rows: a header built by convertByBean, then one
 * wrapped GiftpkgReceive per gift. Each call goes into the inherited mCallList, and the two row
 * buttons either open the game's page in ActionActivity or copy a gift's card id.
 */
package com.lanrenia.mgame.fmt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.view.KeyEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrenia.android.app.BaseListFragment;
import com.lanrenia.android.util.ClipboardUtils;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.ToastUtils;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.app.ActionActivity;
import com.lanrenia.mgame.apt.MyGiftpkgAdapter;
import com.lanrenia.mgame.data.bean.ArrayBean;
import com.lanrenia.mgame.data.bean.GiftpkgReceiveBean;
import com.lanrenia.mgame.data.bean.MyGiftpkgBean;
import com.lanrenia.mgame.data.model.DownloadInfo;
import com.lanrenia.mgame.data.model.GameGiftpkg;
import com.lanrenia.mgame.data.model.GiftpkgReceive;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The list, swipe refresh, empty and error views and the remote API all come from
 * BaseListFragment; this class supplies the adapter, the requests and the click handling.
 */
public class MyGiftpkgFragment extends BaseListFragment {
    public static final String TAG = "MyGiftpkgFragment";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    /**
     * Flat row list handed to the adapter at construction; refresh clears and refills this same
     * list before passing it to setNewData.
     */
    private List<GameGiftpkg> mListAdapter = new ArrayList<>();
    private MyGiftpkgAdapter mAdapterContent;

    /**
     * The two strings travel in the arguments bundle, so they are restored in onCreate even when
     * the system recreates the fragment.
     */
    public static MyGiftpkgFragment newInstance(String param1, String param2) {
        MyGiftpkgFragment fragment = new MyGiftpkgFragment();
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
        setTitle(R.string.title_my_gift_package);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_giftpkg;
    }

    @Override
    protected void init() {
        super.init();
        mRVContent.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        if (mAdapterContent == null) {
            // Created once and reused; it shares mListAdapter and mRVContent, so later calls
            // return the same adapter instance.
            mAdapterContent = new MyGiftpkgAdapter(mContext,mListAdapter,mRVContent);
        }

        return mAdapterContent;
    }

    @Override
    protected void onSRLRefresh() {
        // The first page always starts at offset "0" with mPageSize rows for the current user's
        // id, which is why this screen needs a login.
        Call<ArrayBean<MyGiftpkgBean>> call = mRemoteAPI.giftpkgByUid("0", String.valueOf(mPageSize), getUserInfo().getUserId());
        mCallList.add(call);
        call.enqueue(new Callback<ArrayBean<MyGiftpkgBean>>() {
            @Override
            public void onResponse(Call<ArrayBean<MyGiftpkgBean>> call, Response<ArrayBean<MyGiftpkgBean>> response) {
                // The spinner stops before the body is checked, so it stops on every response,
                // including unsuccessful HTTP replies that change nothing else.
                stopSRLRefreshing();

                ArrayBean<MyGiftpkgBean> bean = response.body();
                if (response.isSuccessful() && bean != null) {
                    // On refresh, ret 0 and 1 both carry data, ret 2 shows the empty view, and any
                    // other value shows the error view.
                    if (bean.getRet() == 0 || bean.getRet() == 1) {
                        // Clearing first makes refresh replace rather than append: two games with
                        // 3 and 1 gifts yield 6 rows, in the order game A, its 3 gifts, game B,
                        // its gift.
                        mListAdapter.clear();

                        for (MyGiftpkgBean bean1 : bean.data) {
                            mListAdapter.add(GameGiftpkg.convertByBean(mActivity, bean1));

                            for (GiftpkgReceiveBean giftBean : bean1.getGiftpkg()) {
                                GameGiftpkg model = new GameGiftpkg(GiftpkgReceive.convertByBean(giftBean));
                                mListAdapter.add(model);
                            }
                        }

                        mAdapterContent.setNewData(mListAdapter);
                        mAdapterContent.loadMoreComplete();
                        isLoadmoreErr = false;//设置上拉刷新正常,清除错误标志
                    } else if (bean.getRet() == 2) {
                        //没有数据了
                        mAdapterContent.setEmptyView(mVEmpty);
                        mAdapterContent.loadMoreEnd();
                    } else {
                        mAdapterContent.setEmptyView(mVError);
                        mAdapterContent.loadMoreFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayBean<MyGiftpkgBean>> call, Throwable t) {
                stopSRLRefreshing();
                mAdapterContent.setEmptyView(mVError);
                LogWrapper.e(t);
                mAdapterContent.loadMoreFail();
            }
        });
    }

    @Override
    protected void onRVLoadMore() {
        // Continues from the offset the base class derives from the rows already loaded, with the
        // same page size and user id as refresh.
        Call<ArrayBean<MyGiftpkgBean>> call = mRemoteAPI.giftpkgByUid(getLastIndex2Api(),
                String.valueOf(mPageSize), getUserInfo().getUserId());
        mCallList.add(call);
        call.enqueue(new Callback<ArrayBean<MyGiftpkgBean>>() {
            @Override
            public void onResponse(Call<ArrayBean<MyGiftpkgBean>> call, Response<ArrayBean<MyGiftpkgBean>> response) {
                ArrayBean<MyGiftpkgBean> bean = response.body();
                if (response.isSuccessful() && bean != null) {
                    // Here only ret 0 appends rows; ret 1, which refresh accepts, falls through to
                    // the error branch.
                    if (bean.getRet() == 0) {
                        // only the newly loaded page is appended to the adapter's data
                        List<GameGiftpkg> newData = new ArrayList<>();
                        for (MyGiftpkgBean bean1 : bean.data) {
                            newData.add(GameGiftpkg.convertByBean(mActivity, bean1));

                            for (GiftpkgReceiveBean giftBean : bean1.getGiftpkg()) {
                                GameGiftpkg model = new GameGiftpkg(GiftpkgReceive.convertByBean(giftBean));
                                newData.add(model);
                            }
                        }

                        mAdapterContent.addData(newData);
                        mAdapterContent.loadMoreComplete();
                        isLoadmoreErr = false;//设置上拉刷新正常,清除错误标志
                    } else if (bean.getRet() == 2) {
                        isLoadmoreErr = false;//设置上拉刷新正常,清除错误标志
                        // Pins mTotalCounter to the current last index before ending load-more, so
                        // the count matches what is shown.
                        mTotalCounter = getLastIndex();
                        mAdapterContent.loadMoreEnd();
                    } else {
                        // Marks the failure in isLoadmoreErr and shows the server's message both
                        // as a toast and in the log.
                        isLoadmoreErr = true;
                        mAdapterContent.setEmptyView(mVError);
                        ToastUtils.showShort(mContext,bean.getMsg());
                        mAdapterContent.loadMoreFail();
                        LogWrapper.e(bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayBean<MyGiftpkgBean>> call, Throwable t) {
                // A network failure sets the same error flag and error view as a bad ret, but
                // shows no toast.
                isLoadmoreErr = true;
                mAdapterContent.loadMoreFail();
                mAdapterContent.setEmptyView(mVError);

                LogWrapper.e(t);
            }
        });
    }

    @Override
    protected void onRVItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void onRVItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the tapped row from the adapter's data; the game branch below reads the same
        // position from mListAdapter.
        GameGiftpkg model = mAdapterContent.getData().get(position);

        // Two child buttons are told apart by id: the game row's button opens its page, and the
        // gift row's button copies its code.
        if (view.getId() == R.id.item_game_btn_operate) {
            Intent intent = new Intent(mContext, ActionActivity.class);
            // ActionActivity is told which fragment to host and its title; the bundle carries the
            // game info and its detail URL.
            intent.putExtra("KEY_FRAGMENT_TAG", "HtmlFragment");//跳转目标Fragment
            intent.putExtra("KEY_TITLE", mListAdapter.get(position).getGameInfo().getAppName());
            Bundle bundle = new Bundle();
            bundle.putSerializable("ARG_GAMEINFO", mListAdapter.get(position).getGameInfo());
            bundle.putSerializable("ARG_HOMEURL", mListAdapter.get(position).getGameInfo().getDetailUrl());
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (view.getId() == R.id.item_giftpkg_btn_operate) {
            // Copies the value of getCardid() on the row's model and confirms with a toast.
            ClipboardUtils.put(mContext, model.t.getCardid());
            ToastUtils.showShort(mContext,R.string.has_been_copied_to_the_clipboard);
        }
    }

    @Override
    protected void notifyDataSetChanged() {
        // Forwards to the adapter so the base class can refresh every row.
        mAdapterContent.notifyDataSetChanged();
    }

    @Override
    protected void updateItemView(DownloadInfo downloadInfo) {
        // Hands the download state to the adapter so it can update the matching row.
        mAdapterContent.updateItemView(downloadInfo);
    }

    @Override
    public boolean isNeedLogin() {
        // Returns true: both requests above read getUserInfo().getUserId().
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false for every back press and does nothing else.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key event and does nothing else.
        return false;
    }
}
