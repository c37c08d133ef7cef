/*
 * Loads game detail data from SimpleRepository for the DetailContract view that owns it, running
 * requests on the io scheduler and delivering results on the ui scheduler. The constructor
 * attaches the presenter to its view, and the view later supplies the Game through setGameData.
 * Each load method turns one repository stream into view callbacks. A ret of 1 sends the data to
 * the matching show method, other results go to showListViewEmpty, and errors go to
 * showLoadingError. Every subscription is added to one CompositeDisposable, which unsubscribe
 * clears.
 */
package com.lanrenia.mgame.android.app.gamedetail;

import android.support.annotation.NonNull;

import com.lanrenia.android.schedulers.BaseSchedulerProvider;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.libs.guava.common.base.Preconditions;
import com.lanrenia.mgame.data.model.Game;
import com.lanrenia.mgame.data.source.SimpleRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DetailPresenter implements DetailContract.Presenter {

    @NonNull
    private final SimpleRepository mSimpleRepository;

    @NonNull
    private final DetailContract.View mView;

    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;

    @NonNull
    private CompositeDisposable mCompositeDisposable;

    /**
     * Shared by the load methods; loadActiveData and loadDetailData read its appId, so it must be
     * set before they run.
     */
    private Game mGame;

    public DetailPresenter(@NonNull SimpleRepository pSimpleRepository,
                         @NonNull DetailContract.View view,
                         @NonNull BaseSchedulerProvider schedulerProvider) {
        mSimpleRepository = Preconditions.checkNotNull(pSimpleRepository, "SimpleRepository cannot be null");
        mView = Preconditions.checkNotNull(view, "view cannot be null!");
        mSchedulerProvider = Preconditions.checkNotNull(schedulerProvider, "schedulerProvider cannot be null");
        mCompositeDisposable = new CompositeDisposable();

        // Registering with the view here means the fragment has its presenter as soon as the
        // presenter is constructed.
        mView.setPresenter(this);
    }
    @Override
    public void result(int requestCode, int resultCode) {

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Disposes requests still in flight, so their callbacks do not fire after the view pauses.
        mCompositeDisposable.clear();
    }

    @Override
    public void setGameData(Game game) {
        this.mGame = game;
    }

    @Override
    public Game getGameData() {
        return mGame;
    }

    @Override
    public void updateGameData(Game game) {
        // Resetting first removes the old game's rows before the new request starts.
        mView.resetData();
        mGame = game;
        if (mGame == null) {
            // A null game is replaced with an empty Game, so the getAppId calls below have an
            // object to call.
            mGame = new Game();
        }
        // The concrete view type decides which single load runs. A view of any other type has its
        // data reset but nothing reloaded.
        if (mView instanceof ActiveListFragment) {
            loadActiveData(true,false,0,0);
        } else if(mView instanceof ServiceAreaListFragment) {
            loadSerAreaData(true, false, mGame.getAppId(), mGame.getType(), 0);
        } else if(mView instanceof GameHelpFragment) {
            loadHelpData(true, false, mGame.getAppId());
        } else if(mView instanceof GameDetailFragment) {
            loadDetailData(true, false, mGame.getAppId());
        }
    }


    @Override
    public void loadActiveData(boolean forceUpdate, boolean showLoadingUI, int type, int lastId) {
        if (showLoadingUI) {
            mView.setLoadingIndicator(true);
        }
        if (forceUpdate) {
            mSimpleRepository.refreshData();
        }
        // The app id comes from mGame rather than from a parameter; type and lastId are passed
        // through unchanged.
        Disposable disposable = mSimpleRepository.getActiveList(mGame.getAppId(), type, lastId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(model -> {
                    // Results that arrive after the fragment is detached are discarded.
                    if (mView.isActive()) {
                        if (showLoadingUI) {
                            mView.setLoadingIndicator(false);
                        }
                        if (model.getRet() == 1) {
                            // An empty page with ret 1 is handled like a failed result: both end
                            // the list in the view.
                            if (model.data.size() == 0) {
                                mView.showListViewEmpty();
                            } else {
                                mView.showActiveListView(model.data);
                            }
                        } else {
                            mView.showListViewEmpty();
                        }
                    }
                }, throwable -> {
                    if (mView.isActive()) {
                        if (showLoadingUI) {
                            mView.setLoadingIndicator(false);
                        }
                        mView.showLoadingError(throwable.getMessage());
                        LogWrapper.e(throwable);
                    }
                });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void loadSerAreaData(boolean forceUpdate, boolean showLoadingUI, String appId, int type, int lastId) {
        if (showLoadingUI) {
            mView.setLoadingIndicator(true);
        }
        if (forceUpdate) {
            mSimpleRepository.refreshData();
        }
        // Unlike loadActiveData, this uses the appId argument from the caller.
        Disposable disposable = mSimpleRepository.getGameSerAreaList(appId, type, lastId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(model -> {

                    if (showLoadingUI) {
                        mView.setLoadingIndicator(false);
                    }
                    if (model.getRet() == 1) {
                        // data is checked for null as well as for being empty.
                        if (model.data == null || model.data.size() == 0) {
                            mView.showListViewEmpty();
                        } else {
                            mView.showSerAreaListView(model.data);
                        }
                    } else {
                        mView.showListViewEmpty();
                    }
                }, throwable -> {
                    if (mView.isActive()) {
                        if (showLoadingUI) {
                            mView.setLoadingIndicator(false);
                        }
                        mView.showLoadingError(throwable.getMessage());
                        LogWrapper.e(throwable);
                    }
                });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void loadHelpData(boolean forceUpdate, boolean showLoadingUI, String appId) {
        if (showLoadingUI) {
            mView.setLoadingIndicator(true);
        }
        if (forceUpdate) {
            mSimpleRepository.refreshData();
        }
        // The customer service request takes no game id, so appId has no effect on the result.
        Disposable disposable = mSimpleRepository.getCustomerService()
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(model -> {
                    if (mView.isActive()) {
                        if (showLoadingUI) {
                            mView.setLoadingIndicator(false);
                        }
                        if (model.getRet() == 1) {
                            mView.showHelpView(model.data);
                        } else {
                            mView.showListViewEmpty();
                        }
                    }
                }, throwable -> {
                    if (mView.isActive()) {
                        if (showLoadingUI) {
                            mView.setLoadingIndicator(false);
                        }
                        mView.showLoadingError(throwable.getMessage());
                        LogWrapper.e(throwable);
                    }
                });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void loadDetailData(boolean forceUpdate, boolean showLoadingUI, String appId) {
        if (showLoadingUI) {
            mView.setLoadingIndicator(true);
        }
        if (forceUpdate) {
            mSimpleRepository.refreshData();
        }
        // The appId argument is ignored; mGame supplies both the id and the type.
        Disposable disposable = mSimpleRepository.getGameDetail(mGame.getAppId(), mGame.getType())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(model -> {
                    if (mView.isActive()) {
                        if (showLoadingUI) {
                            mView.setLoadingIndicator(false);
                        }
                        if (model.getRet() == 1) {
                            mView.showDetailView(model.data);
                        } else {
                            // GameDetailFragment leaves showListViewEmpty empty, so with that view
                            // a result that is not a success changes nothing on screen.
                            mView.showListViewEmpty();
                        }
                    }
                }, throwable -> {
                    if (mView.isActive()) {
                        if (showLoadingUI) {
                            mView.setLoadingIndicator(false);
                        }
                        // The throwable's message may be null; showLoadingError shows a toast only
                        // for non-empty text.
                        mView.showLoadingError(throwable.getMessage());
                        LogWrapper.e(throwable);
                    }
                });

        mCompositeDisposable.add(disposable);
    }
}
