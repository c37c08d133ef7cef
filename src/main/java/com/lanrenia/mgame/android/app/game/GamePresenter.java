/*
 * Loads one page of games for a category from SimpleRepository and hands it to the GameContract
 * view. Each loadData call cancels the previous request, fetches on the io scheduler, delivers on
 * the ui scheduler and ignores results once the view is inactive. Unlike GameListPresenter,
 * subscribe shows the loading indicator, and for pid 2 it filters only the single page requested,
 * with no follow-up loads. A ret other than 1 is reported as an error with the server's message.
 * setGameType must be called before subscribe.
 */
package com.lanrenia.mgame.android.app.game;

import android.support.annotation.NonNull;

import com.lanrenia.android.schedulers.BaseSchedulerProvider;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.libs.guava.common.base.Preconditions;
import com.lanrenia.mgame.data.model.Game;
import com.lanrenia.mgame.data.model.GameType;
import com.lanrenia.mgame.data.source.SimpleRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 总视图Presenter
 */
public class GamePresenter implements GameContract.Presenter {

    @NonNull
    private final SimpleRepository mSimpleRepository;
    @NonNull
    private final GameContract.View mView;
    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;
    /**
     * Not final, but assigned only in the constructor.
     */
    @NonNull
    private CompositeDisposable mCompositeDisposable;

    private boolean mFirstLoad = true;
    private GameType.SubClass mGameType;

    public GamePresenter(@NonNull SimpleRepository simpleRepository, @NonNull GameContract.View view, @NonNull BaseSchedulerProvider schedulerProvider) {
        mSimpleRepository = Preconditions.checkNotNull(simpleRepository, "SimpleRepository cannot be null");// 隐式注入
        mView = Preconditions.checkNotNull(view, "view cannot be null!");// 强引用View
        mSchedulerProvider = Preconditions.checkNotNull(schedulerProvider, "schedulerProvider cannot be null");
        mCompositeDisposable = new CompositeDisposable();
        // Registers itself with the view, which is how the view receives its presenter.
        mView.setPresenter(this);
    }

    @Override
    public void result(int requestCode, int resultCode) {
    }

    @Override
    public void subscribe() {
        // Refreshes the repository and loads from offset 0 with the loading indicator; mGameType
        // must be set first.
        loadData(true, true,mGameType.getPid(), 0);// 首次加载且是强制加载
    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void loadData(boolean forceUpdate, final boolean setUI, int pid, int lastId) {
        if (setUI) {
            mView.setLoadingIndicator(true);
        }
        if (forceUpdate) {
            mSimpleRepository.refreshData();
        }
        // Cancels the previous request, so only the newest one can update the view.
        mCompositeDisposable.clear();

        Disposable disposable = mSimpleRepository.getGameList(pid, lastId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(model -> {
                            if (mView.isActive()) {
                                if (setUI) {
                                    mView.setLoadingIndicator(false);
                                }
                                if (model.getRet() == 1) {
                                    if(model.data.size()==0){
                                        mView.showListViewEmpty();
                                    }else {
                                        // Keeps only games whose type equals the category id.
                                        // Example: 10 rows with 2 matching show 2 rows. Even with
                                        // no matches the empty list goes to showListView, not
                                        // showListViewEmpty.
                                        if(pid==2){
                                            List<Game> datas=new ArrayList<>();
                                            for(Game game:model.data){
                                                if(mGameType.getId()==game.getType()){
                                                    datas.add(game);
                                                }
                                            }
                                            mView.showListView(datas);
                                        }else {
                                            mView.showListView(model.data);
                                        }
                                    }
                                } else {
                                    // A server-side failure shows the server message as an error,
                                    // unlike GameListPresenter, which shows an empty list.
                                    mView.showLoadingError(model.getMsg());
                                }
                            }
                        }
                        , throwable -> {
                            // Errors are dropped silently when the view is no longer active.
                            if (mView.isActive()) {
                                if (setUI) {
                                    mView.setLoadingIndicator(false);
                                }
                                mView.showLoadingError(throwable.getMessage());
                                LogWrapper.e(throwable);
                            }
                        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void setGameType(GameType.SubClass type) {
        mGameType = type;
    }

    @Override
    public GameType.SubClass getGameType() {
        return mGameType;
    }

}
