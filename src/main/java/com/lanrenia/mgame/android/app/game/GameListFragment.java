/*
 * Shows one game category as a refreshable, paged list with an action button on each row, acting
 * as the view for GameListContract. The presenter must be attached before onCreate, which hands it
 * the category from the arguments. Each resume clears the list and asks the presenter to load, and
 * each pause cancels pending work. Pages arrive through showListView and are appended.
 * Pull-to-refresh reloads from offset 0, and load-more continues from getLastIndex(). Button
 * clicks are dispatched on the button's label text, and download events from the event bus update
 * the status of matching rows.
 */
package com.lanrenia.mgame.android.app.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixroto.wireless.tools.utils.ToastUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.lanrenia.android.app.BaseListFragment;
import com.lanrenia.android.net.URLUtils;
import com.lanrenia.android.util.ApkStatusUtil;
import com.lanrenia.android.util.ApkUtil;
import com.lanrenia.android.util.PathUtil;
import com.lanrenia.android.util.StringUtils;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.android.app.web.AgentWebActivity;
import com.lanrenia.mgame.android.service.DownloadCenterService;
import com.lanrenia.mgame.data.model.ApkStatus;
import com.lanrenia.mgame.data.model.DownloadInfo;
import com.lanrenia.mgame.data.model.Game;
import com.lanrenia.mgame.data.model.GameType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏列表
 */
public class GameListFragment extends BaseListFragment implements GameListContract.View {
    public static final String TAG = "GameListFragment";
    public static final String ARG_TYPE = "ARG_TYPE";
    /**
     * Created lazily by getAdapter, which also applies isNewGameList at that moment.
     */
    private GameListAdapter mAdapterContent;
    /**
     * Rows collected from the presenter; showListView appends to it, and onSRLRefresh hands it to
     * the adapter through setNewData.
     */
    List<Game> mDatas = new ArrayList<>();
    /**
     * Read only when getAdapter first builds the adapter, so setNewGameList must be called before
     * that to have any effect.
     */
    boolean isNewGameList=false;

    private GameType.SubClass mGameType;

    private GameListContract.Presenter mPresenter;

    /**
     * Stores the category under ARG_TYPE; onCreate reads it back and passes it to the presenter.
     */
    public static GameListFragment newInstance(GameType.SubClass gameType) {
        GameListFragment fragment = new GameListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_TYPE, gameType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mGameType = getArguments().getParcelable(ARG_TYPE);
            // mPresenter must already be set by setPresenter, which the GameListPresenter
            // constructor calls, because subscribe later reads this type's pid.
            mPresenter.setGameType(mGameType);
        }
    }
    /**
     * Runs on the main thread. It copies the download status onto the first game with the same
     * URL, so later redraws keep that status, then refreshes that row in the adapter.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            // 做逻辑更新
            for (Game game : mDatas) {
                // Web games may have no url
                if (downloadInfo.getUrl().equals(game.getUrl())) {
                    game.setStatus(downloadInfo.getStatus());
                    // Stops at the first match, so a second row with the same URL keeps its old
                    // status in mDatas.
                    break;
                }
            }
            mAdapterContent.updateItemView(downloadInfo);
        }
    }

    /**
     * Each resume starts a fresh load from offset 0. showListView appends, so the list is emptied
     * first and the first page is not shown twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        mDatas.clear();
        mAdapterContent.notifyDataSetChanged();
        mPresenter.subscribe();
    }

    /**
     * Pairs with onResume: unsubscribe drops in-flight requests and delayed follow-up pages, so no
     * page is appended while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unsubscribe();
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
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        if (mAdapterContent == null) {
            mAdapterContent = new GameListAdapter(mContext, mRVContent);
            mAdapterContent.setNewGameList(isNewGameList);
        }

        return mAdapterContent;
    }

    @Override
    protected void onRVItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
    }
    /**
     * The button's current label selects the action, so these cases must match the texts the
     * adapter writes for each status.
     */
    @Override
    protected void onRVItemChildClick(BaseQuickAdapter adapter, android.view.View view, int position) {
        if (view.getId() == R.id.btn_operate) {
            switch (((Button) view).getText().toString()) {
                case "开始玩":
                    playGames(mAdapterContent.getData().get(position));
                    break;
                case "极速玩":
                case "开始游戏":
                    Game game=mAdapterContent.getData().get(position);
                    // A package name that is null, empty or the literal text "null" counts as
                    // missing, and the row falls back to the not-downloaded state.
                    if(game.getPackageName()==null||game.getPackageName().equals("")||game.getPackageName().equals("null")){
                        ToastUtil.toast("包名为空");
                        game.setStatus(ApkStatus.UNDOWNLOAD);
                    }else {
                        // If the app is installed it is launched. Otherwise the status is
                        // recomputed from whether an APK named after the app exists at
                        // PathUtil.getApkPath, so the label changes to install or download.
                        if (ApkUtil.isApplicationAvailable(getContext(),
                                mAdapterContent.getData().get(position).getPackageName())) {
                            ApkUtil.openApk(getContext(),
                                    mAdapterContent.getData().get(position).getPackageName());
                        } else {
                            if (new File(PathUtil.getApkPath(game.getAppName())).exists()) {
                                game.setStatus(ApkStatus.DOWNLOADED);
                            } else {
                                game.setStatus(ApkStatus.UNDOWNLOAD);
                            }
                        }
                    }
                    break;
                case "等待中":
                case "下载中":
                    DownloadCenterService.getInstance().stopDown(mAdapterContent.getData().get(position).getUrl());
                    break;
                case "安装":
                    Game game1 = mAdapterContent.getData().get(position);
                    ApkUtil.installApk(getContext(), new File(PathUtil.getApkPath(game1.getAppName())));
                    // The status is set right after installApk is called, without waiting for any
                    // result from the installer.
                    game1.setStatus(ApkStatus.INSTALLED);
                    break;
                case "下载":
                case "暂停":
                case "重试":
                    // Download, pause and retry all go through startDown with the whole Game,
                    // which resumes or restarts the task.
                    DownloadCenterService.getInstance().startDown(mAdapterContent.getData().get(position));
                    break;
                default:
                    break;
            }
        }
        // Runs after every child click, even on other views, so any status changed above is
        // redrawn.
        mAdapterContent.notifyDataSetChanged();
    }
    /**
     * Opens the game page in AgentWebActivity, passing the URL, the title and an ISGAME flag set
     * to true.
     */
    private void startGames(String url,String title){
        Intent intent=new Intent(getContext(), AgentWebActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        intent.putExtra("ISGAME",true);
        startActivity(intent);
    }
    /**
     * Builds the play URL from the game's appid and, only when the user is logged in, the user's
     * open token. For example, when logged out the result is linkUrl followed directly by
     * map2String({appid}). No separator is added here.
     */
    private void playGames(Game game){
        String linkUrl ="https://m.game-portal.example/h5/play/openGame";
        String param;
        String url;
        if (GlobalApplication.isLogin()) {
            Map<String, String> params = new HashMap<>();
            params.put("appid", game.getAppId());
            params.put("token", GlobalApplication.getUserInfo().getOpentoken());
            param = URLUtils.map2String(params);
            url=linkUrl+param;
            startGames(url,game.getAppName());
        }else {
            Map<String, String> params = new HashMap<>();
            params.put("appid", game.getAppId());
            param = URLUtils.map2String(params);
            url=linkUrl+param;
            startGames(url,game.getAppName());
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
        return isActive(TAG);
    }

    /**
     * Drives both the swipe-refresh spinner and the overlay, so true shows both and false hides
     * both.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        mSRL.setRefreshing(active);
        if (active) {
            showLoading(getString(R.string.please_waiting));
        } else {
            removeLoading();
        }
    }

    /**
     * Empties the list, rebinds it to the adapter and loads from offset 0. forceUpdate is false
     * here, so the repository's refreshData is not called, unlike the load on resume.
     */
    @Override
    protected void onSRLRefresh() {
        mDatas.clear();
        mAdapterContent.setNewData(mDatas);
        mPresenter.loadData(false, false, mPresenter.getGameType().getPid(), 0);
    }

    @Override
    protected void onRVLoadMore() {
        // Categories with id 1 never page; load-more ends at once.
        if (mGameType != null && (mGameType.getId() == 1 || mGameType.getId()==1)) {
            mAdapterContent.loadMoreEnd();
        } else {
            // getLastIndex() is passed as the offset of the next page. forceUpdate is true here,
            // so the repository's refreshData runs again before each extra page.
            mPresenter.loadData(true, false, mPresenter.getGameType().getPid(), getLastIndex());
        }
    }

    /**
     * An empty message skips the toast. The error view and loadMoreFail are applied in either
     * case.
     */
    @Override
    public void showLoadingError(String error) {
        if (StringUtils.notEmpty(error)) {
            showTipToast(error);
        }
        isLoadmoreErr = true;
        mAdapterContent.setEmptyView(mVError);
        mAdapterContent.loadMoreFail();// 在错误布局上有个关键操作,那就是必须调用loadMoreFail()
        stopSRLRefreshing();
    }

    /**
     * Syncs each game's status with what is on the device before appending. Rows are added to, not
     * replaced, so callers that want a fresh list must clear mDatas first, as onResume and
     * onSRLRefresh do.
     */
    @Override
    public void showListView(List<Game> datas) {
        ApkStatusUtil.syncStatus(mContext, datas);
        mDatas.addAll(datas);
        mAdapterContent.notifyDataSetChanged();
        mAdapterContent.loadMoreComplete();
        stopSRLRefreshing();
    }

    /**
     * Ends load-more, shows the empty view and records the current last index as the total count.
     */
    @Override
    public void showListViewEmpty() {
        mAdapterContent.loadMoreEnd();
        stopSRLRefreshing();
        mAdapterContent.setEmptyView(mVEmpty);
        isLoadmoreErr = true;
        mTotalCounter = getLastIndex();
    }

    @Override
    public void setPresenter(GameListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * A download task and a game match when their URLs are equal.
     */
    private boolean isSameTask(BaseDownloadTask task, Game model) {
        return task.getUrl().equals(model.getUrl());
    }
    public void setNewGameList(boolean newGameList){
        isNewGameList=newGameList;
    }
}
