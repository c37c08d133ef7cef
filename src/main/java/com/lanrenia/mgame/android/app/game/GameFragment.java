/*
 * Shows the logged-in user's followed games, where one selected game drives four child tabs, a
 * status button and a download progress bar. loadData fetches the follow list on init, resume and
 * focus. showMyFollow picks the game whose id matches mTargetAppId, or the first game, and moves
 * it to the front; showTabLayout then hands it to the four DetailPresenters, and the host is sent
 * its icon, name and id. Download events and button clicks go through upBtnStatus, which works out
 * the game's status and relabels the button; play reads that label to pause, install, download,
 * launch or open the game in a web page. Empty, failed or logged-out loads fall back to dataEmpty,
 * which makes the host switch to its follow screen.
 */
package com.lanrenia.mgame.android.app.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.ixroto.wireless.tools.utils.ToastUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.net.URLUtils;
import com.lanrenia.android.schedulers.BaseSchedulerProvider;
import com.lanrenia.android.util.ApkStatusUtil;
import com.lanrenia.android.util.ApkUtil;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.PathUtil;
import com.lanrenia.android.util.StringUtils;
import com.lanrenia.mgame.Injection;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.android.app.gamedetail.ActiveListFragment;
import com.lanrenia.mgame.android.app.gamedetail.DetailPresenter;
import com.lanrenia.mgame.android.app.gamedetail.GameDetailFragment;
import com.lanrenia.mgame.android.app.gamedetail.GameHelpFragment;
import com.lanrenia.mgame.android.app.gamedetail.ServiceAreaListFragment;
import com.lanrenia.mgame.android.app.web.AgentWebActivity;
import com.lanrenia.mgame.android.service.DownloadCenterService;
import com.lanrenia.mgame.data.model.ApkStatus;
import com.lanrenia.mgame.data.model.DownloadInfo;
import com.lanrenia.mgame.data.model.FollowType;
import com.lanrenia.mgame.data.model.Game;
import com.lanrenia.mgame.data.model.UserInfo;
import com.lanrenia.mgame.data.source.SimpleRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link GameFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GameFragment extends BaseFragment {
    public static final String TAG = "GameFragment";

    private static final String ARG_GAME = "ARG_GAME";

    /**
     * App id of the game to select after the next load. It is taken from the factory argument and
     * updated on each tap; "0" means no preference, so the first game returned is used.
     */
    private String mTargetAppId;
    @BindView(R.id.rv_following)
    RecyclerView mRVGame;
    private FollowGameAdapter mAdapterGame;

    @BindView(R.id.btn_operate)
    TextView mBtnGameStatus;
    @BindView(R.id.progressBar)
    RoundCornerProgressBar progressBar;
    private UserInfo mUser;

    private SimpleRepository mSimpleRepository;
    private CompositeDisposable mCompositeDisposable;
    private BaseSchedulerProvider mSchedulerProvider;

    @BindView(R.id.tl_container)
    public TabLayout mTabIndicator;
    private List<String> mListTab = new ArrayList<>();
    private ActiveListFragment mActiveFragment;
    private GameDetailFragment mGameDetailFragment;
    private ServiceAreaListFragment mServiceAreaListFragment;
    private GameHelpFragment mGameHelpFragment;
    /**
     * The game the button, progress bar and tabs currently reflect. It is null until the first
     * non-empty load or tap, and upBtnStatus does nothing while it is null.
     */
    private Game selectGame;
    /**
     * One presenter per child tab, each bound to its own fragment in init; showTabLayout pushes
     * the same game into all four.
     */
    private DetailPresenter mSAPresenter;
    private DetailPresenter mActivePresenter;
    private DetailPresenter mGameDetailPresenter;
    private DetailPresenter mGameHelpPresenter;

    /**
     * Only a DOWNLOADING event for the selected game's URL moves the bar. getPercent is treated as
     * a fraction, so 0.42 becomes 42. Every non-null event, whatever its game or status, still
     * refreshes the button through upBtnStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInfo downloadInfo) {
        if (downloadInfo == null) return;
        switch (downloadInfo.getStatus()) {
            case ApkStatus.DOWNLOADING:
                if (selectGame != null && downloadInfo.getUrl().equals(selectGame.getUrl())) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(downloadInfo.getPercent() * 100.0F);
                }
                break;
        }
        upBtnStatus();
    }

    /**
     * Stores the target app id under ARG_GAME; onCreate reads it back into mTargetAppId.
     */
    public static GameFragment newInstance(String param1) {
        GameFragment fragment = new GameFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GAME, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTargetAppId = getArguments().getString(ARG_GAME);
        }
        // Registered here and unregistered in onDestroy, so download events arrive for the whole
        // span between, including while the fragment is not visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Disposes the pending follow-list request so its callbacks do not run after destruction.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game;
    }

    @Override
    protected void init() {
        mSimpleRepository = Injection.provideSimpleRepository(mContext);
        mCompositeDisposable = new CompositeDisposable();
        mSchedulerProvider = Injection.provideSchedulerProvider();
        mUser = GlobalApplication.userInfo;
        setHasOptionsMenu(true);
        mRVGame.setNestedScrollingEnabled(false);
        mRVGame.setAdapter(mAdapterGame = new FollowGameAdapter(mContext, mRVGame));
        DividerItemDecoration spaceID = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.HORIZONTAL);
        spaceID.setDrawable(getDrawable(R.drawable.shape_divider_space_2));
        mRVGame.addItemDecoration(spaceID);
        // A tap on the already selected game does nothing. Otherwise the loop clears the first
        // selected item it finds, and the tapped game is marked and swapped into position 0. For
        // example, tapping position 3 moves the former front game to position 3.
        mAdapterGame.setOnItemClickListener((adapter, view, position) -> {
            selectGame = mAdapterGame.getItem(position);
            if (!selectGame.isSelect()) {
                for (int i = 0; i < mAdapterGame.getItemCount(); i++) {
                    if (mAdapterGame.getItem(i).isSelect()) {
                        mAdapterGame.getItem(i).setSelect(false);
                        break;
                    }
                }
                selectGame.setSelect(true);
                // Kept as the target, so the reload on the next resume selects it again.
                mTargetAppId = selectGame.getAppId();
                Collections.swap(mAdapterGame.getData(), position, 0);
                mAdapterGame.notifyDataSetChanged();
                upBtnStatus();
                // Stays hidden until the next DOWNLOADING event for this game's URL makes onEvent
                // show it again.
                progressBar.setVisibility(View.GONE);
                showTabLayout(selectGame);
                // Tells the host the newly selected game's icon, name and id, the same message
                // showMyFollow sends after a load.
                mListener.onFragmentInteraction("Message_UPGame", selectGame.getAppIcon(), selectGame.getAppName(), selectGame.getAppId());
            }
        });
        // Tab order fixes the indexes the listener below switches on: 0 welfare, 1 open area, 2
        // customer service, 3 material.
        mListTab.add(getString(R.string.welfare));
        mListTab.add(getString(R.string.open_area));
        mListTab.add(getString(R.string.customer_service));
        mListTab.add(getString(R.string.material));
        for (String sub : mListTab) {
            mTabIndicator.addTab(mTabIndicator.newTab().setText(sub));
        }
        // Selected before the listener is registered, so no callback fires; the direct
        // selectFragment call below shows the first child instead.
        mTabIndicator.getTabAt(0).select();
        mActiveFragment = ActiveListFragment.newInstance();
        // Each presenter gets its own repository and scheduler provider from Injection and drives
        // only the fragment passed with it.
        mActivePresenter = new DetailPresenter(Injection.provideSimpleRepository(mContext), mActiveFragment, Injection.provideSchedulerProvider());
        mServiceAreaListFragment = ServiceAreaListFragment.newInstance();
        mSAPresenter = new DetailPresenter(Injection.provideSimpleRepository(mContext), mServiceAreaListFragment, Injection.provideSchedulerProvider());
        mGameHelpFragment = GameHelpFragment.newInstance();
        mGameHelpPresenter = new DetailPresenter(Injection.provideSimpleRepository(mContext), mGameHelpFragment, Injection.provideSchedulerProvider());
        mGameDetailFragment = GameDetailFragment.newInstance();
        mGameDetailPresenter = new DetailPresenter(Injection.provideSimpleRepository(mContext), mGameDetailFragment, Injection.provideSchedulerProvider());
        // A click inside the open-area list acts exactly like a click on the status button.
        mServiceAreaListFragment.setOnItemClickListener(v -> {
            //播放
            play();
        });
        // All four tabs are added (hidden) before the first game arrives, so the game each
        // presenter gets later reaches a tab that already exists; a tab added on its first
        // selection would reset its presenter's game from its empty arguments.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.fragment_container, mActiveFragment, ActiveListFragment.TAG).hide(mActiveFragment);
        ft.add(R.id.fragment_container, mServiceAreaListFragment, ServiceAreaListFragment.TAG).hide(mServiceAreaListFragment);
        ft.add(R.id.fragment_container, mGameHelpFragment, GameHelpFragment.TAG).hide(mGameHelpFragment);
        ft.add(R.id.fragment_container, mGameDetailFragment, GameDetailFragment.TAG).hide(mGameDetailFragment);
        // commitNow applies the adds at once, so the fragments already report isAdded when
        // selectFragment runs.
        ft.commitNow();
        // mTargetFragment is still null here, so nothing is hidden and only the welfare tab is
        // shown.
        selectFragment(mActiveFragment, mActiveFragment.getTag());
        // First load, with a forced refresh and no loading dialog.
        loadData(true, false, 0);
        mTabIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions match the tab order added above; any other position is ignored.
                switch (tab.getPosition()) {
                    case 0:
                        selectFragment(mActiveFragment, mActiveFragment.getTag());
                        break;
                    case 1:
                        selectFragment(mServiceAreaListFragment, mServiceAreaListFragment.getTag());
                        break;
                    case 2:
                        selectFragment(mGameHelpFragment, mGameHelpFragment.getTag());
                        break;
                    case 3:
                        selectFragment(mGameDetailFragment, mGameDetailFragment.getTag());
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mBtnGameStatus.setOnClickListener(v -> {
            play();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume with a forced refresh; mTargetAppId keeps the last tapped game
        // selected across the reload.
        loadData(true, false, 0);
    }

    /**
     * Returning false leaves back handling to the host.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Returning false leaves key handling to the host.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only this fragment's follow menu on the toolbar.
        menu.clear();
        inflater.inflate(R.menu.toolbar_follow, menu);// 添加你自己的Menu到ToolBar
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;
        switch (item.getItemId()) {
            // The follow action asks the host to show its follow list; other items get the default
            // handling.
            case R.id.action_follow:
                mListener.onFragmentInteraction("FollowListFragment");
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * 加载关注的游戏列表
     */
    private void loadData(boolean forceUpdate, final boolean showLoadingUI, int lastId) {
        if (showLoadingUI) {
            setLoadingIndicator(true);
        }

        // The followed games belong to the logged-in user: logged out, the tab shows the no-game
        // state and, while it is on screen, the login prompt.
        if (!GlobalApplication.isLogin()) {
            if (showLoadingUI) {
                setLoadingIndicator(false);
            }
            mRootView.removeCallbacks(mLoggedOut);
            mRootView.post(mLoggedOut);
            return;
        }
        mUser = GlobalApplication.userInfo;
        if (mSimpleRepository != null) {
            if (forceUpdate) {
                mSimpleRepository.refreshData();
            }
            // Clearing disposes any earlier request still in flight, so only the latest load's
            // result reaches the views.
            mCompositeDisposable.clear();
            Disposable disposable = mSimpleRepository.getFollowList(FollowType.FANS, lastId, mUser.getUserName())
                    .subscribeOn(mSchedulerProvider.io())
                    .observeOn(mSchedulerProvider.ui())
                    .subscribe(
                            model -> {
                                // Results are dropped unless isActive reports the fragment still
                                // alive.
                                if (isActive()) {
                                    if (showLoadingUI) {
                                        setLoadingIndicator(false);
                                    }
                                    // A ret of 1 is success: an empty list goes to the empty state
                                    // and any other list to showMyFollow. Any other ret toasts the
                                    // server message and empties the view.
                                    if (1 == model.getRet()) {
                                        if (model.data.size() == 0) {
                                            showMyFollowEmpty();
                                        } else {
                                            showMyFollow(model.data);
                                        }
                                    } else {
                                        showLoadingError(model.getMsg());
                                    }
                                }
                            },
                            throwable -> {
                                if (isActive()) {
                                    if (showLoadingUI) {
                                        setLoadingIndicator(false);
                                    }
                                    // An error from the stream is handled like a failed ret, with
                                    // the exception message as the toast.
                                    showLoadingError(throwable.getMessage());
                                    LogWrapper.e(throwable);
                                }
                            });
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * Runs on a later pass of the main loop, like a load result, because the host may answer
     * "FollowFragment" by switching fragments, which it cannot do inside a lifecycle callback.
     * One pending run at a time, so init and onResume together prompt once.
     */
    private final Runnable mLoggedOut = () -> {
        if (isActive()) {
            dataEmpty();
            checkLoginStatus();
        }
    };

    /**
     * Delegates to isAlive with this fragment's TAG. Both load callbacks and the logged-out
     * runnable check it before touching views.
     */
    public boolean isActive() {
        return isAlive(TAG);
    }

    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoading(getString(R.string.please_waiting));
        } else {
            removeLoading();
        }
    }


    /**
     * The toast appears only for a non-empty message, but the empty state is applied either way.
     */
    public void showLoadingError(String msg) {
        if (StringUtils.notEmpty(msg)) {
            showTipToast(msg);
        }
        dataEmpty();
    }

    /**
     * 显示我的关注列表
     */
    public void showMyFollow(List<Game> datas) {
        selectGame = datas.get(0);
        if (!mTargetAppId.equals("0")) {
            for (Game item : datas) {
                if (item.getAppId().equals(mTargetAppId)) {
                    selectGame = item;
                }
            }
            int index = datas.indexOf(selectGame);
            Collections.swap(datas, index, 0);
        }
        selectGame.setSelect(true);
        // The list is replaced only after reordering, so the adapter shows the selected game
        // first.
        mAdapterGame.replaceData(datas);
        showTabLayout(selectGame);
        upBtnStatus();
        mListener.onFragmentInteraction("Message_UPGame", selectGame.getAppIcon(), selectGame.getAppName(), selectGame.getAppId());
    }


    /**
     * Empties the list and button text, tells the host to show the add-game title with id "0", and
     * builds a placeholder game with id "0". Because the list is now empty, showTabLayout takes
     * its FollowFragment branch and the presenters keep their previous game.
     */
    void dataEmpty() {
        mAdapterGame.replaceData(new ArrayList<>());
        mBtnGameStatus.setText("");
        mListener.onFragmentInteraction("Message_UPGame", null, getString(R.string.title_add_game), "0");
        Game g = new Game();
        g.setAppId("0");
        showTabLayout(g);
    }

    public void showMyFollowEmpty() {
        dataEmpty();
    }

    /**
     * Public reload entry, the same load onResume runs.
     */
    public void onFocus() {
        loadData(true, false, 0);
    }

    /**
     * With an empty list, the host is told to show "FollowFragment" instead. Otherwise the
     * welfare, area, customer-service and detail presenters get the game.
     */
    public void showTabLayout(Game item) {
        // The empty check reads the adapter, so callers must replace its data first. A null
        // adapter counts as non-empty and sends the game to the presenters.
        if (mAdapterGame != null && mAdapterGame.getData() != null && mAdapterGame.getData().size() == 0) {
            mListener.onFragmentInteraction("FollowFragment");
        } else {
            mActivePresenter.updateGameData(item);
            mSAPresenter.updateGameData(item);
            mGameHelpPresenter.updateGameData(item);
            mGameDetailPresenter.updateGameData(item);
        }
    }

    /**
     * The child currently shown; selectFragment hides it before showing the next one.
     */
    private Fragment mTargetFragment;

    /**
     * Hides the last shown child and shows the requested one, adding it under the tag if needed.
     * executePendingTransactions runs the commit at once, so mTargetFragment matches what is on
     * screen when the method returns.
     */
    void selectFragment(Fragment fragment, String tag) {

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        if (mTargetFragment != null) {
            ft.hide(mTargetFragment);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fragment_container, fragment, tag).show(fragment);
        }
        ft.commit();
        fm.executePendingTransactions();
        mTargetFragment = fragment;
    }

    /**
     * Type 1 games always get fixed status 8 and no progress bar. Other games copy their status
     * and package name from DownloadCenterService.downloadingMap when their URL has an entry, and
     * otherwise keep their stored status. The result relabels the button, which play later reads,
     * and is passed to the open-area list.
     */
    void upBtnStatus() {
        if (selectGame == null) {
            return;
        }
        if (selectGame.getType() == 1) {
            progressBar.setVisibility(View.GONE);
            selectGame.setStatus(8);
        } else if (DownloadCenterService.downloadingMap != null && selectGame != null) {
            DownloadInfo downloadInfo = DownloadCenterService.downloadingMap.get(selectGame.getUrl());
            if (downloadInfo != null) {
                selectGame.setStatus(downloadInfo.getStatus());
                selectGame.setPackageName(downloadInfo.getPackageName());
            }
        }
        ApkStatusUtil.setButtonStatus(mContext, mBtnGameStatus, selectGame.getStatus());
        mServiceAreaListFragment.upStatus(selectGame.getStatus());
    }

    /**
     * 开始游戏
     */
    void play() {
        switch (mBtnGameStatus.getText().toString()) {
            case "等待中":
            case "下载中":
                // Both the waiting and downloading labels stop the download for this URL and hide
                // the bar.
                progressBar.setVisibility(View.GONE);
                //暂停
                DownloadCenterService.getInstance().stopDown(selectGame.getUrl());
                break;
            case "安装":
                //安装APP
                ApkUtil.installApk(getContext(), new File(PathUtil.getApkPath(selectGame.getAppName())));
                // Marked installed as soon as the installer is launched.
                selectGame.setStatus(ApkStatus.INSTALLED);
                break;
            // The download, retry and pause labels all call startDown for the selected game.
            case "下载":
            case "重试":
            case "暂停":
                //开始下载游戏
                DownloadCenterService.getInstance().startDown(selectGame);
                break;
            // Both launch labels open the installed package. If the package name is null, empty or
            // the literal "null", the status is reset to not downloaded. If the app is not
            // installed, the status becomes downloaded or not downloaded depending on whether the
            // APK file is on disk.
            case "极速玩":
            case "开始游戏":
                //开始玩  判断游戏是否存在
                if (selectGame.getPackageName() != null &&
                        !selectGame.getPackageName().equals("") && !selectGame.getPackageName().equals("null")) {
                    if (ApkUtil.isApplicationAvailable(getContext(), selectGame.getPackageName())) {
                        ApkUtil.openApk(getContext(), selectGame.getPackageName());
                    } else {
                        if (new File(PathUtil.getApkPath(selectGame.getAppName())).exists()) {
                            selectGame.setStatus(ApkStatus.DOWNLOADED);
                        } else {
                            selectGame.setStatus(ApkStatus.UNDOWNLOAD);
                        }
                    }
                } else {
                    ToastUtil.toast("包名为空");
                    selectGame.setStatus(ApkStatus.UNDOWNLOAD);
                }
                break;
            // This label opens the game as a web page instead of as a local app.
            case "开始玩":
                playGames(selectGame);
                break;
        }
        upBtnStatus();
    }

    /**
     * Matches a download task to a game by URL alone.
     */
    private boolean isSameTask(BaseDownloadTask task, Game game) {
        return task.getUrl().equals(game.getUrl());
    }

    /**
     * 开始游戏
     */
    private void playGames(Game model) {
        String linkUrl = "https://m.game.example/h5/play/openGame";
        Map<String, String> params = new HashMap<>();
        params.put("appid", model.getAppId());
        if (GlobalApplication.isLogin()) {
            params.put("token", GlobalApplication.getUserInfo().getOpentoken());
        }
        String param = URLUtils.map2String(params);
        String url = linkUrl + param;
        startGames(url, model.getAppName());
    }

    private void startGames(String url, String title) {
        // Passes the address, the game name as title and an ISGAME flag of true to
        // AgentWebActivity.
        Intent intent = new Intent(getContext(), AgentWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("ISGAME", true);
        startActivity(intent);
    }
}
