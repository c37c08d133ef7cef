/*
 * Loads pages of games for one category from SimpleRepository and feeds them to the
 * GameListContract view. Each loadData call cancels the previous request, fetches on the io
 * scheduler and delivers on the ui scheduler, but only while the view is active. For pid 2 the
 * server pages are filtered to the category's id, and the next page is requested automatically 800
 * ms later, which chains until an empty page, an error or unsubscribe. setGameType must be called
 * before subscribe, which starts the first load. unsubscribe clears both the requests and the
 * pending delayed calls.
 */
package com.lanrenia.mgame.android.app.game;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.lanrenia.android.schedulers.BaseSchedulerProvider;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.libs.guava.common.base.Preconditions;
import com.lanrenia.mgame.data.bean.ArrayBean;
import com.lanrenia.mgame.data.model.Game;
import com.lanrenia.mgame.data.model.GameType;
import com.lanrenia.mgame.data.source.SimpleRepository;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏列表Presenter
 */
public class GameListPresenter implements GameListContract.Presenter {

    @NonNull
    private final SimpleRepository mSimpleRepository;
    @NonNull
    private final GameListContract.View mView;
    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;
    @NonNull
    private final CompositeDisposable mCompositeDisposable;
    /**
     * Created on the thread that builds the presenter and used only to post the delayed pid 2
     * follow-up loads; unsubscribe removes them all.
     */
    @NonNull
    Handler mHandler=new Handler();
    private boolean mFirstLoad = true;
    private GameType.SubClass mGameType;
    /**
     * Offset of the next request in a pid 2 chain; every other outcome resets it to 0.
     */
    int totalNum=0;

    public GameListPresenter(@NonNull SimpleRepository simpleRepository, @NonNull GameListContract.View view, @NonNull BaseSchedulerProvider schedulerProvider) {
        mSimpleRepository = Preconditions.checkNotNull(simpleRepository, "SimpleRepository cannot be null");// 隐式注入
        mView = Preconditions.checkNotNull(view, "view cannot be null!");// 强引用View
        mSchedulerProvider = Preconditions.checkNotNull(schedulerProvider, "schedulerProvider cannot be null");
        mCompositeDisposable = new CompositeDisposable();
        // The presenter attaches itself to the view, so constructing it is enough to wire the two
        // together.
        mView.setPresenter(this);
    }

    @Override
    public void result(int requestCode, int resultCode) {
    }

    @Override
    public void subscribe() {
        // Forces a repository refresh and starts at offset 0 without the loading indicator;
        // mGameType must already be set.
        loadData(true, false, mGameType.getPid(), 0);// 首次加载且是强制加载
    }

    @Override
    public void unsubscribe() {
        // subscribe() loads again from offset 0
        mCompositeDisposable.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void loadData(boolean forceUpdate, final boolean setUI, int pid, int lastId) {
        if (setUI) {
            mView.setLoadingIndicator(true);
        }
        if (forceUpdate) {
            mSimpleRepository.refreshData();
        }
        // Drops any request still in flight, so only the latest loadData call can reach the view.
        // Delayed follow-ups already posted to mHandler are not removed here.
        mCompositeDisposable.clear();

        Flowable<ArrayBean<Game>> gameList = mSimpleRepository.getGameList(pid, lastId);
        // The repository serves no list for this category: the view shows it as empty.
        if (gameList == null) {
            if (setUI) {
                mView.setLoadingIndicator(false);
            }
            mView.showListViewEmpty();
            return;
        }
        Disposable disposable = gameList
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(model -> {
                            // Results that arrive after the view becomes inactive are discarded,
                            // including the follow-up scheduling for pid 2.
                            if (mView.isActive()) {
                                if (setUI) {
                                    mView.setLoadingIndicator(false);
                                }
                                if (model.getRet() == 1) {
                                    if (model.data.size() == 0) {
                                        // Also ends a pid 2 chain: the next chain starts from
                                        // offset 0.
                                        totalNum=0;
                                        mView.showListViewEmpty();
                                    } else {
                                        // Category id 4 shows the whole page without filtering and
                                        // does not chain.
                                        if (mGameType.getId() == 4) {
                                            mView.showListView(model.data);
                                        }else if(pid==2){
                                            List<Game> datas=new ArrayList<>();
                                            for(Game game:model.data){
                                                if(mGameType.getId()==game.getType()){
                                                    datas.add(game);
                                                }
                                            }
                                            // A page with no matches shows the empty state, but
                                            // the chain still moves on to the next offset.
                                            if(datas.size()==0){
                                                mView.showListViewEmpty();
                                            }else {
                                                mView.showListView(datas);
                                            }
                                            // The next offset is this page's plus its unfiltered
                                            // size, because it counts server rows rather than
                                            // shown rows.
                                            totalNum=lastId+model.data.size();
                                            // The original forceUpdate is carried into every step,
                                            // so a chain started by subscribe refreshes the
                                            // repository before each page.
                                            mHandler.postDelayed(() -> loadData(forceUpdate,false,pid,totalNum),800);
                                        } else {
                                            totalNum=0;
                                            mView.showListView(model.data);
                                        }
                                    }
                                } else {
                                    // Any ret other than 1 is shown as an empty list rather than
                                    // an error.
                                    totalNum=0;
                                    mView.showListViewEmpty();
                                }
                            }
                        }
                        , throwable -> {
                            // Reset before the active check, so a failed chain always restarts
                            // from 0.
                            totalNum=0;
                            if (mView.isActive()) {
                                mView.showLoadingError(throwable.getMessage());
                                if (setUI) {
                                    mView.setLoadingIndicator(false);
                                }
                                LogWrapper.e(throwable);
                            }
                        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Must be called before subscribe or loadData, which read the id and pid from it.
     */
    @Override
    public void setGameType(GameType.SubClass type) {
        mGameType = type;
    }

    @Override
    public GameType.SubClass getGameType() {
        return mGameType;
    }
}
