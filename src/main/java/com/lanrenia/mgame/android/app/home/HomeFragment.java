/*
 * Home screen fragment whose HomePresenter, made in onCreate, supplies the carousel, game lists
 * and articles through the show methods, each going to its own adapter or view. The presenter is
 * subscribed on every resume and unsubscribed on destroy, the fragment stays on the event bus from
 * create to destroy, and the carousel autoplays only between start and stop. Taps never navigate
 * here: they become onFragmentInteraction calls, mostly HtmlFragment with a URL and a title, while
 * download buttons go to ApkStatusUtil. Download events update the new-game list in place.
 */
package com.lanrenia.mgame.android.app.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.banner.GlideImageLoader;
import com.lanrenia.android.net.URLUtils;
import com.lanrenia.android.util.ApkStatusUtil;
import com.lanrenia.android.util.StringUtils;
import com.lanrenia.android.util.Util;
import com.lanrenia.mgame.Injection;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.Config;
import com.lanrenia.mgame.data.RemoteAPI;
import com.lanrenia.mgame.data.model.Advertise;
import com.lanrenia.mgame.data.model.Article;
import com.lanrenia.mgame.data.model.DownloadInfo;
import com.lanrenia.mgame.data.model.Game;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：轮播图、四个入口、网页游戏、手机游戏、新游推荐、精彩活动和公告，下拉刷新。
 * 轮播图、活动、公告、入口和"更多"按名字"HtmlFragment"交给host打开网页。
 */
public class HomeFragment extends BaseFragment implements HomeContract.View {

    public static final String TAG = "HomeFragment";

    SwipeRefreshLayout mSRL;
    Banner mImgCarousel;
    Button mBtnActivities;
    Button mBtnGiftbags;
    Button mBtnTasks;
    Button mBtnCommunity;
    TextView mTVMoreWGame;
    RecyclerView mRVWGame;
    TextView mTVMoreMGame;
    RecyclerView mRVMGame;
    TextView mTVMoreNGame;
    RecyclerView mRVNGame;
    TextView mTVMoreCommunity;
    RecyclerView mRVActivities;
    RecyclerView mRVAnnounce;

    private HomeContract.Presenter mPresenter;

    private WebGameAdapter mAdapterWGame;
    private MobileGameAdapter mAdapterMGame;
    private NewGameAdapter mAdapterNGame;
    private ArticleAdapter mAdapterActive;
    private AnnounceAdapter mAdapterAnnounce;

    /**
     * 入口按钮和"更多"
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBtnActivities) {
                openPage(RemoteAPI.ACTIVE, R.string.home_activities);
            } else if (v == mBtnGiftbags) {
                openPage(RemoteAPI.GIFTBAG_LIST, R.string.home_giftbags);
            } else if (v == mBtnTasks) {
                // 任务页按用户签名，未登录时先提示登录
                if (checkLoginStatus()) {
                    Map<String, String> params = new HashMap<>();
                    params.put("username", getUserInfo().getUserName());
                    params.put("appid", Config.getAppId());
                    params.put("ts", Util.getTimeMillis());
                    // The sign is computed over username, appid and ts before it is put into the
                    // map, so it never covers itself; the whole map, sign included, is then
                    // appended to the task page address.
                    params.put("sign", Util.getSign(params, Config.getAppKey()));
                    openPage(RemoteAPI.TASK_PAGE + URLUtils.map2String(params), R.string.home_tasks);
                }
            } else if (v == mBtnCommunity || v == mTVMoreCommunity) {
                openPage(RemoteAPI.COMMUNITY, R.string.home_communitys);
            } else if (v == mTVMoreWGame) {
                openPage(RemoteAPI.HomeWebGame, R.string.home_webgame);
            } else if (v == mTVMoreMGame) {
                openPage(RemoteAPI.m7477MobileGame, R.string.home_mobilegame);
            } else if (v == mTVMoreNGame) {
                // New games open as a named page rather than a web page.
                mListener.onFragmentInteraction("NewGameListFragment");
            }
        }
    };

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter is set only through setPresenter; the listeners in init and the calls in
        // onResume and onDestroy rely on it being set here.
        new HomePresenter(Injection.provideSimpleRepository(mContext), this, Injection.provideSchedulerProvider());
        // Registration lasts from onCreate to onDestroy, so events are received even while the
        // fragment is hidden or stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only between onStart and onStop, so the banner stops scrolling while the
        // fragment is stopped.
        mImgCarousel.startAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
    }

    @Override
    public void onStop() {
        super.onStop();
        mImgCarousel.stopAutoPlay();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init() {
        mSRL.setColorSchemeColors(getColor(R.color.colorAccent));
        // Pull to refresh calls loadData(true, true); while the swipe spinner is running,
        // setLoadingIndicator skips the dialog.
        mSRL.setOnRefreshListener(() -> mPresenter.loadData(true, true));

        mImgCarousel.setImageLoader(new GlideImageLoader());
        mImgCarousel.setOnBannerListener(position -> {
            // position indexes the presenter's carousel list, so that list must match the one
            // handed to showCarousel.
            Advertise model = mPresenter.getCarousel().get(position);
            // 没有链接的广告打开游戏的详情页
            if (TextUtils.isEmpty(model.getUrl())) {
                mListener.onFragmentInteraction(model.getGame(), "HtmlFragment", model.getGame().getDetailUrl(), model.getGame().getAppName());
            } else {
                mListener.onFragmentInteraction(model.getGame(), "HtmlFragment", model.getUrl(), model.getTitle());
            }
        });

        mRVWGame.setAdapter(mAdapterWGame = new WebGameAdapter(mContext, mRVWGame));
        // Web-game and new-game rows hand their button view to ApkStatusUtil together with the
        // row's game, while mobile-game rows open the detail page instead.
        mAdapterWGame.setOnItemChildClickListener((adapter, view, position) ->
                ApkStatusUtil.actionByStatus(getActivity(), mAdapterWGame.getItem(position), (TextView) view, null));

        mRVMGame.setAdapter(mAdapterMGame = new MobileGameAdapter(mContext, mRVMGame));
        mAdapterMGame.setOnItemChildClickListener((adapter, view, position) -> {
            Game model = mAdapterMGame.getItem(position);
            mListener.onFragmentInteraction(model, "HtmlFragment", model.getDetailUrl(), model.getAppName());
        });

        mRVNGame.setAdapter(mAdapterNGame = new NewGameAdapter(mContext, mRVNGame));
        mAdapterNGame.setOnItemChildClickListener((adapter, view, position) ->
                ApkStatusUtil.actionByStatus(getActivity(), mAdapterNGame.getItem(position), (TextView) view, null));

        mRVActivities.setAdapter(mAdapterActive = new ArticleAdapter(mContext, mRVActivities));
        mAdapterActive.setOnItemChildClickListener((adapter, view, position) -> openArticle(mAdapterActive.getItem(position)));

        mRVAnnounce.setAdapter(mAdapterAnnounce = new AnnounceAdapter(mContext, mRVAnnounce));
        // Announcements react to a tap on the whole row, activities only to a child view that the
        // adapter registers.
        mAdapterAnnounce.setOnItemClickListener((adapter, view, position) -> openArticle(mAdapterAnnounce.getItem(position)));

        // Every link in this array shares mClickListener; a link left out of it gets no click
        // handling.
        View[] links = {mBtnActivities, mBtnGiftbags, mBtnTasks, mBtnCommunity,
                mTVMoreWGame, mTVMoreMGame, mTVMoreNGame, mTVMoreCommunity};
        for (View link : links) {
            link.setOnClickListener(mClickListener);
        }
    }

    private void openPage(String url, int titleResid) {
        mListener.onFragmentInteraction("HtmlFragment", url, getString(titleResid));
    }

    private void openArticle(Article model) {
        mListener.onFragmentInteraction("HtmlFragment", model.getUrl(), model.getTitle());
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
     * 新游推荐的下载状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInfo downloadInfo) {
        // An event can arrive before init has created the adapter, so a null adapter skips it.
        if (mAdapterNGame != null) {
            mAdapterNGame.updateItemView(downloadInfo);
        }
    }

    /*-------------------------------------- Contract Method ----------------------------------*/

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAlive(TAG);
    }

    @Override
    public void showCarousel(List<Advertise> datas) {
        // setImages replaces the banner's pictures and start redraws it with them.
        mImgCarousel.setImages(datas).start();
    }

    @Override
    public void showWebGame(List<Game> datas) {
        mAdapterWGame.setNewData(datas);
    }

    @Override
    public void showMobileGame(List<Game> datas) {
        mAdapterMGame.setNewData(datas);
    }

    @Override
    public void showNewGame(List<Game> datas) {
        // Each game's download status is synced before the list is shown, so rows open in their
        // current state instead of waiting for an event.
        ApkStatusUtil.syncStatus(mContext, datas);
        mAdapterNGame.setNewData(datas);
    }

    @Override
    public void showActive(List<Article> datas) {
        mAdapterActive.setNewData(datas);
    }

    @Override
    public void showAnnounce(List<Article> datas) {
        mAdapterAnnounce.setNewData(datas);
    }

    /**
     * 下拉刷新时只显示下拉的进度，否则显示加载对话框。结果可能在页面销毁后才到，所以关闭时不依赖控件
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            if (!mSRL.isRefreshing()) {
                showLoading(getString(R.string.please_waiting));
            }
        } else {
            removeLoading();
            if (mSRL != null) {
                mSRL.setRefreshing(false);
            }
        }
    }

    @Override
    public void showAvatar(Bitmap bitmap) {
    }

    @Override
    public void showLoadingError(String msg) {
        // Only a non-empty message shows a toast.
        if (StringUtils.notEmpty(msg)) {
            showTipToast(msg);
        }
    }
}
