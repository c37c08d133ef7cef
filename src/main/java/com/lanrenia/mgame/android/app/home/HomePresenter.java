/*
 * Fetches the home-page payload from SimpleRepository on the io scheduler and delivers its
 * sections to the view on the ui scheduler. subscribe starts a forced load with the indicator
 * shown, and unsubscribe drops any pending request held in the shared CompositeDisposable. A
 * successful response also replaces the cached carousel list, which getCarousel returns.
 */
package com.lanrenia.mgame.android.app.home;

import android.support.annotation.NonNull;

import com.lanrenia.android.schedulers.BaseSchedulerProvider;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.libs.guava.common.base.Preconditions;
import com.lanrenia.mgame.data.model.Advertise;
import com.lanrenia.mgame.data.source.SimpleRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Presenter
 */
public class HomePresenter implements HomeContract.Presenter {
    @NonNull
    private final HomeContract.View mView;

    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;

    @NonNull
    private final SimpleRepository mSimpleRepository;

    @NonNull
    private CompositeDisposable mCompositeDisposable;

    private boolean mFirstLoad = true;

    /** 首页轮播数据 */
    public List<Advertise> mAdvertiseDatas=new ArrayList<>();

    public HomePresenter(@NonNull SimpleRepository repository,
                         @NonNull HomeContract.View view, @NonNull BaseSchedulerProvider schedulerProvider) {
        mSimpleRepository = Preconditions.checkNotNull(repository,"SimpleRepository cannot be null");
        mView = Preconditions.checkNotNull(view, "view cannot be null!");
        mSchedulerProvider = Preconditions.checkNotNull(schedulerProvider, "schedulerProvider cannot be null");

        mCompositeDisposable = new CompositeDisposable();
        // The presenter hands itself to the view during construction, so the view must be able to
        // accept a presenter at that point.
        mView.setPresenter(this);
    }

    @Override
    public void result(int requestCode, int resultCode) {

    }

    @Override
    public void subscribe() {
        loadData(true,true);
    }

    @Override
    public void unsubscribe() {
        // clear disposes the current request but leaves the container usable, so a later loadData
        // can add to it again.
        mCompositeDisposable.clear();
    }

    @Override
    public void loadData(boolean forceUpdate, boolean showUI) {
        if (showUI){
            mView.setLoadingIndicator(true);
        }
        if (forceUpdate){
            // Only forced loads call refreshData, and it always runs before the fetch below is
            // built.
            mSimpleRepository.refreshData();
        }
        // Clearing first disposes any earlier request still in flight, so only the latest load can
        // update the view.
        mCompositeDisposable.clear();
        Disposable disposable = mSimpleRepository.getHomePageInfo()
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(
                        model -> {
                            // On success the indicator is hidden before the isActive check. On the
                            // error path it is hidden only when the view is active.
                            if (showUI) {
                                mView.setLoadingIndicator(false);
                            }

                            if (mView.isActive()) {
                                // A ret other than 1 shows the response's msg as an error, and the
                                // carousel cache keeps its previous contents.
                                if (model.getRet() == 1) {
                                    //获得数据
                                    mAdvertiseDatas.clear();
                                    mAdvertiseDatas.addAll(model.data.getCarousel());
                                    mView.showCarousel(model.data.getCarousel());
                                    mView.showWebGame(model.data.getWebGame());
                                    mView.showMobileGame(model.data.getMobileGame());
                                    mView.showNewGame(model.data.getNewGame());
                                    mView.showActive(model.data.getActive());
                                    mView.showAnnounce(model.data.getAnnounce());
                                } else {
                                    mView.showLoadingError(model.getMsg());
                                }
                            }
                        },
                        throwable -> {
                            if (mView.isActive()) {
                                if (showUI) {
                                    mView.setLoadingIndicator(false);
                                }
                                mView.showLoadingError(throwable.getMessage());
                                LogWrapper.e(throwable);
                            }
                        }
                );
        mCompositeDisposable.add(disposable);
    }

    @Override
    public List<Advertise> getCarousel() {
        return mAdvertiseDatas;
    }
}
