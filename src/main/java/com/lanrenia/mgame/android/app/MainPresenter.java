/*
 * Fetches the followed-games list for the logged-in user from SimpleRepository on the io
 * scheduler, delivers it on the ui scheduler and keeps it in memory for getFollowInfo. subscribe
 * reads the global user and starts a load only when a user exists; unsubscribe drops any request
 * in flight. All requests share one CompositeDisposable, so a new load cancels the previous one.
 * Results and errors reach the view only while it reports itself active.
 */
package com.lanrenia.mgame.android.app;

import android.support.annotation.NonNull;

import com.lanrenia.android.schedulers.BaseSchedulerProvider;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.libs.guava.common.base.Preconditions;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.data.model.FollowType;
import com.lanrenia.mgame.data.model.Game;
import com.lanrenia.mgame.data.model.UserInfo;
import com.lanrenia.mgame.data.source.SimpleRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to user actions from the UI, retrieves the data and updates the
 * UI as required.
 */

public class MainPresenter implements MainContract.Presenter {

    @NonNull
    private final SimpleRepository mSimpleRepository;

    @NonNull
    private final MainContract.View mView;

    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;

    /**
     * Holds at most one live request, because loadFollowList clears it before adding a new one.
     */
    @NonNull
    private CompositeDisposable mCompositeDisposable;

    /**
     * Set in subscribe; loadFollowList dereferences it, so it must be non-null before a load
     * starts.
     */
    private UserInfo mUser;

    /**
     * Stays null until the first response with ret 1, then is replaced by a fresh copy on each
     * later success; errors keep the old list.
     */
    private List<Game> mListFollow;

    /**
     * Creates a presenter for the main {@code view}.
     *
     * @param view The main view
     */
    public MainPresenter(@NonNull SimpleRepository simpleRepository, @NonNull MainContract.View view,
                         @NonNull BaseSchedulerProvider schedulerProvider) {
        mSimpleRepository = Preconditions.checkNotNull(simpleRepository, "SimpleRepository cannot be null");
        mView = Preconditions.checkNotNull(view, "view cannot be null!");
        mSchedulerProvider = Preconditions.checkNotNull(schedulerProvider, "schedulerProvider cannot be null");
        mCompositeDisposable = new CompositeDisposable();
        // Registering during construction gives the view its presenter before any subscribe call.
        mView.setPresenter(this);
    }

    @Override
    public void result(int requestCode, int resultCode) {

    }

    @Override
    public void subscribe() {
        // Read again on every subscribe, so a user who logs in between sessions is picked up.
        mUser = GlobalApplication.userInfo;

        // Without a user no load starts, because loadFollowList would fail on mUser.getUserName().
        if(mUser != null){
            loadFollowList(false, true);
        }
    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
    }

    /**
     * 加载关注游戏信息
     * @param forceUpdate   是否强制更新
     * @param showLoadingUI 是否显示加载中UI
     */
    @Override
    public void loadFollowList(boolean forceUpdate, boolean showLoadingUI) {

        if (showLoadingUI) {
            mView.setLoadingIndicator(true);
        }
        if (forceUpdate) {
            //刷新数据
            mSimpleRepository.refreshData();
        }

        // clear, unlike dispose, leaves the container usable for the add below while cancelling
        // the earlier request, so only the newest result reaches the view.
        mCompositeDisposable.clear();
        // Work runs on the io scheduler and callbacks run on the ui scheduler, so the view is
        // updated on the UI thread.
        Disposable disposable = mSimpleRepository.getFollowList(FollowType.FANS, 0, mUser.getUserName())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(
                        (model) -> {
                            //onNext
                            if(mView.isActive()){

                                if (showLoadingUI) {
                                    mView.setLoadingIndicator(false);
                                }

                                // Only ret 1 counts as success; any other value shows the server's
                                // message and keeps the previous list.
                                if (model.getRet() == 1) {
                                    mListFollow = new ArrayList<>();
                                    mListFollow.addAll(model.data);
                                } else {
                                    mView.showLoadingError(model.getMsg());
                                }
                            }
                        },
                        (throwable) -> {
                            //onError
                            if(mView.isActive()) {

                                if (showLoadingUI) {
                                    mView.setLoadingIndicator(false);
                                }

                                // getMessage may return null for some throwables, and that null is
                                // passed to the view as is.
                                mView.showLoadingError(throwable.getMessage());
                                LogWrapper.e(throwable);
                            }
                        }
                );

        mCompositeDisposable.add(disposable);
    }

    @Override
    public List<Game> getFollowInfo() {

        // When nothing is cached and a user has subscribed, this starts an asynchronous load and
        // returns null at once. The list is only available on a later call.
        if(mListFollow == null && mUser != null) {
            loadFollowList(false, true);
        }

        return mListFollow;
    }
}
