/*
 * Shows an article feed under an image carousel, with pull-to-refresh and paged load-more, and
 * opens a tapped article or banner as a web page through the listener. requestData is the only
 * path to the server: index 0 reloads the first page together with the banner, and any other index
 * fetches the next page. Its callbacks feed refreshBanner and refreshArticle. mLastIndex,
 * mTotalCounter and isLoadmoreErr are shared between those callbacks and the load-more listener,
 * which reads them to decide whether to fetch, end or offer a retry. The carousel is created in
 * init, and onStart and onStop start and stop its auto-play.
 */
package com.lanrenia.mgame.fmt;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.banner.GlideImageLoader;
import com.lanrenia.android.statistics.StatsPlugin;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.ToastUtils;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.apt.InfoAdapter;
import com.lanrenia.mgame.data.bean.ArticleBean;
import com.lanrenia.mgame.data.bean.InfoPageBean;
import com.lanrenia.mgame.data.bean.ObjectBean;
import com.lanrenia.mgame.data.model.Advertise;
import com.lanrenia.mgame.data.model.Article;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfoFragment extends BaseFragment {
    public static final String TAG = "InfoFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.info_srl_refresh)
    SwipeRefreshLayout mSRL;
    @BindView(R.id.toolbar_tv_title)
    TextView mTVTitle;
    @BindView(R.id.info_rv_list)
    RecyclerView mRVArticle;
    /**
     * The header carousel is created in init from the inflated banner layout, not bound by Butter
     * Knife.
     */
    private Banner mImgCarousel;
    private InfoAdapter mAdapterArticle;
    /**
     * Banner items in carousel order; the banner click listener looks an item up by its position.
     */
    private List<Advertise> mListBanner = new ArrayList<>();
    /**
     * Upper bound checked against mLastIndex. The large starting value lets load-more run until an
     * empty page or ret 2 sets it to the current count, and a refresh restores it.
     */
    private int mTotalCounter = 1000000;
    /**
     * Number of articles in the adapter after the last page was applied.
     */
    private int mLastIndex = 0;
    private final int mPageSize = 50;
    /**
     * Set when a request fails. The next load-more request shows a retry footer instead of
     * fetching, and clears the flag.
     */
    private boolean isLoadmoreErr;
    private String mParam1;
    private String mParam2;

    public InfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment InfoFragment.
     */
    public static InfoFragment newInstance(String param1, String param2) {
        InfoFragment fragment = new InfoFragment();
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play runs only while the fragment is started.
        mImgCarousel.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mImgCarousel.stopAutoPlay();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info;
    }

    @Override
    protected void init() {
        initToolbar("");
        mTVTitle.setText(R.string.title_lottery);

        mSRL.setColorSchemeColors(getColor(R.color.colorAccent));
        mSRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is disabled during a refresh so a page request cannot race the reload
                // from index 0; the reload's answer enables it again.
                mAdapterArticle.setEnableLoadMore(false);
                // Resetting the index and the total forgets any end found by earlier loads.
                mLastIndex = 0;
                mTotalCounter = 1000000;
                requestData(0);
            }
        });

        mAdapterArticle = new InfoAdapter(mContext);

        mAdapterArticle.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mSRL.setEnabled(false);
                // A list shorter than one page cannot have more, so the end is shown without a
                // request; for example, 30 rows after the first load is below 50 and ends loading
                // at once.
                if (mAdapterArticle.getData().size() < mPageSize) {
                    mAdapterArticle.loadMoreEnd(false);
                } else if (mLastIndex >= mTotalCounter) {
                    mAdapterArticle.loadMoreEnd(false);
                } else if (isLoadmoreErr) {
                    isLoadmoreErr = false;
                    mAdapterArticle.loadMoreFail();
                } else {
                    // For example, with 50 rows loaded, getLastIndex gives 51 and the request asks
                    // from there.
                    requestData(getLastIndex());
                }
                mSRL.setEnabled(true);
            }
        }, mRVArticle);

        mAdapterArticle.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The header is inflated against the list's parent without attaching it, so its layout
        // params suit that parent while the adapter holds the view.
        View headView = mActivity.getLayoutInflater().inflate(R.layout.layout_banner, (ViewGroup) mRVArticle.getParent(), false);
        mImgCarousel = headView.findViewById(R.id.banner_container);
        mAdapterArticle.addHeaderView(headView);

        mRVArticle.setItemAnimator(new DefaultItemAnimator());
        mRVArticle.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mRVArticle.setAdapter(mAdapterArticle);
        mRVArticle.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Article model = mAdapterArticle.getData().get(position);
                // Every article opens in HtmlFragment under the lottery title.
                mListener.onFragmentInteraction("HtmlFragment", model.getUrl(), getString(R.string.title_lottery));
            }
        });

        mImgCarousel.setImageLoader(new GlideImageLoader());
        mImgCarousel.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Advertise model = mListBanner.get(position);
                // A banner without its own URL opens its game's detail page titled with the game
                // name; a banner with a URL opens that URL under the banner title.
                if (TextUtils.isEmpty(model.getUrl())) {
                    mListener.onFragmentInteraction(model.getGame(), "HtmlFragment", model.getGame().getDetailUrl(), model.getGame().getAppName());
                } else {
                    mListener.onFragmentInteraction(model.getGame(), "HtmlFragment", model.getUrl(), model.getTitle());
                }
                StatsPlugin.getInstance().onEvent("CLICK_INFO_BANNER");
            }
        });

        requestData(0);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    private int getLastIndex() {
        int counter = mAdapterArticle.getData().size();
        // An empty list asks from 0, the first page; otherwise it asks from the size plus one, so
        // 50 rows give 51.
        return counter == 0 ? 0 : counter + 1;
    }

    private void requestData(final int lastid) {
        Map<String, String> params = new HashMap<>();
        params.put("lastid", String.valueOf(lastid));
        params.put("typeid", "354");
        params.put("limit", String.valueOf(mPageSize));
        Call<ObjectBean<InfoPageBean>> call = mRemoteAPI.information(params);
        mCallList.add(call);
        call.enqueue(new Callback<ObjectBean<InfoPageBean>>() {
            @Override
            public void onResponse(Call<ObjectBean<InfoPageBean>> call, Response<ObjectBean<InfoPageBean>> response) {
                mCallList.remove(call);
                mSRL.setRefreshing(false);
                if (lastid == 0) {
                    // the reload from index 0 has answered: load-more may run again
                    mAdapterArticle.setEnableLoadMore(true);
                }
                ObjectBean<InfoPageBean> bean = response.body();
                if (response.isSuccessful() && bean != null) {
                    if (bean.getRet() == 1) {
                        // the banner comes with the first page
                        if (lastid == 0) {
                            refreshBanner(bean.data.getBanner());
                        }
                        refreshArticle(lastid, bean.data.getNews());
                    } else if (bean.getRet() == 2) {
                        // Ret 2 ends the list: the total is pinned to the current count so the
                        // load-more check stops further requests.
                        isLoadmoreErr = false;
                        mTotalCounter = mLastIndex;
                        mAdapterArticle.loadMoreEnd(false);
                    } else {
                        isLoadmoreErr = true;
                        ToastUtils.showShort(mContext, bean.getMsg());
                        LogWrapper.e(bean.getMsg());
                        // The loading ends: the footer asks again and, with isLoadmoreErr set,
                        // offers a retry.
                        mAdapterArticle.loadMoreComplete();
                    }
                } else {
                    // A non-2xx status or a missing body is treated as a load error.
                    isLoadmoreErr = true;
                    mAdapterArticle.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(Call<ObjectBean<InfoPageBean>> call, Throwable t) {
                mCallList.remove(call);
                mSRL.setRefreshing(false);
                // As in onResponse, a failed reload re-enables load-more; otherwise nothing would
                // switch it back on after a refresh.
                if (lastid == 0) {
                    mAdapterArticle.setEnableLoadMore(true);
                }
                LogWrapper.e(t);
                isLoadmoreErr = true;
                mAdapterArticle.loadMoreComplete();
            }
        });
    }

    private void refreshBanner(List<Advertise> beans) {
        // A missing or empty banner list shows a toast, but the carousel is still cleared and
        // restarted.
        if (beans == null || beans.size() <= 0) {
            ToastUtils.showShort(mContext, "没有广告图数据");
        }
        mListBanner.clear();
        if (beans != null) {
            mListBanner.addAll(beans);
        }
        // The carousel is given the field list itself, so the positions reported to the click
        // listener index mListBanner directly.
        mImgCarousel.setImages(mListBanner);
        mImgCarousel.start();
    }

    /**
     * lastid 0 replaces the list, any other index appends the page.
     */
    private void refreshArticle(int lastid, List<ArticleBean> beans) {
        // Any page that arrives clears the error flag, so the next load-more fetches normally.
        isLoadmoreErr = false;
        List<Article> list = new ArrayList<>();
        for (ArticleBean bean : beans) {
            list.add(Article.convertByBean(bean));
        }
        if (lastid == 0) {
            mAdapterArticle.setNewData(list);
        } else {
            mAdapterArticle.addData(list);
        }
        // mLastIndex follows the adapter's total row count after the list is replaced or appended.
        mLastIndex = mAdapterArticle.getData().size();
        // An empty page ends loading and pins the total so the load-more check stops; a non-empty
        // page only completes this load, so 50 new rows leave loading open.
        if (beans.size() <= 0) {
            mTotalCounter = mLastIndex;
            mAdapterArticle.loadMoreEnd(false);
        } else {
            mAdapterArticle.loadMoreComplete();
        }
    }
}
