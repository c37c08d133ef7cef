/*
 * Drives the follow screen. On subscribe it loads the user's followed games and a list of other
 * games, and on done it sends the queued unfollows and follows to the repository. Requests run on
 * the io scheduler, deliver results on the ui scheduler, and are held in a CompositeDisposable
 * that unsubscribe clears. Results reach the view only while the view reports itself active. The
 * two pending lists are handed to the view, which fills them, and the two submit calls share a
 * completion counter so the view is told to finish only after both have reported back.
 */
package com.lanrenia.mgame.android.app.game;

import android.support.annotation.NonNull;

import com.ixroto.wireless.tools.utils.TextUtil;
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

public class FollowListPresenter implements FollowListContract.Presenter {
    @NonNull
    private final SimpleRepository mSimpleRepository;
    @NonNull
    private final FollowListContract.View mView;
    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;
    @NonNull
    private CompositeDisposable mCompositeDisposable;
    /**
     * Read in subscribe. Every load passes the user's name, so subscribe must run before any load.
     */
    private UserInfo mUser;
    /**
     * Games queued to follow; the fragment adds and removes entries directly through
     * getBeFollowingList.
     */
    private List<Game> mListBeFollowing = new ArrayList<>();
    /**
     * Games queued to unfollow, filled the same way through getCancelFollowList.
     */
    private List<Game> mListCancelFollow = new ArrayList<>();

    /**
     * @param simpleRepository 对应的Repository
     * @param view             当前Presenter对接的业务模块View
     */
    public FollowListPresenter(@NonNull SimpleRepository simpleRepository, @NonNull FollowListContract.View view,
                               @NonNull BaseSchedulerProvider schedulerProvider) {
        mSimpleRepository = Preconditions.checkNotNull(simpleRepository, "SimpleRepository cannot be null");
        mView = Preconditions.checkNotNull(view, "view cannot be null!");
        mSchedulerProvider = Preconditions.checkNotNull(schedulerProvider, "schedulerProvider cannot be null");
        mCompositeDisposable = new CompositeDisposable();

        // Registers itself with the view, so the view is wired as soon as the presenter exists.
        mView.setPresenter(this);
    }

    @Override
    public void result(int requestCode, int resultCode) {

    }


    @Override
    public void subscribe() {
        mUser = GlobalApplication.userInfo;

        // Both lists load from lastId 0 without a spinner on each subscribe, so returning to the
        // screen reloads them.
        loadFollowing(true, false, 0);
        loadGame(true, false, 0);
    }

    @Override
    public void unsubscribe() {
        // clear cancels the current requests but keeps the container usable for the next
        // subscribe, unlike dispose.
        mCompositeDisposable.clear();
    }

    @Override
    public void loadFollowing(boolean forceUpdate, boolean showLoadingUI, int lastId) {
        if (showLoadingUI) {
            mView.setLoadingIndicator(true);
        }
        if (forceUpdate) {
            mSimpleRepository.refreshData();
        }
        Disposable disposable = mSimpleRepository
                .getFollowList(FollowType.FANS, lastId, mUser.getUserName())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(model -> {
                    if (mView.isActive()) {
                        if (showLoadingUI) mView.setLoadingIndicator(false);
                        // A ret of 1 is treated as success; any other value shows the server's
                        // message.
                        if (model.getRet() == 1) {
                            if (model.data.size() == 0) {
                                mView.showMyFollowEmpty();
                            } else {
                                for (Game entity : model.data) {
                                    // Marking every followed game as selected makes the rows
                                    // render as followed. The fragment treats a tap on a selected
                                    // row as queueing an unfollow.
                                    entity.setSelect(true);
                                }
                                mView.showMyFollow(model.data);
                            }
                        } else {
                            mView.showLoadingError(model.getMsg());
                        }
                    }
                }, throwable -> {
                    if (mView.isActive()) {
                        if (showLoadingUI) mView.setLoadingIndicator(false);
                        mView.showLoadingError(throwable.getMessage());
                        LogWrapper.e(throwable);
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * The number of submit steps, unfollow and follow, that must report back before the screen
     * finishes.
     */
    private final int TOTAL_DONE_ITEM = 2;
    private int mCurrDoneItem;

    @Override
    public void loadCancelFollow(boolean forceUpdate, boolean showLoadingUI) {
        if (showLoadingUI) {
            mView.setLoadingIndicator(true);
        }
        if (forceUpdate) {
            mSimpleRepository.refreshData();
        }

        String appIds = getAppIds(mListCancelFollow);
        String appTypes = getAppTypes(mListCancelFollow);
        if (TextUtil.isEmpty(appIds)) {
            checkCanDoneView();
        } else {
            // Action code 1 sends the unfollow batch; loadFollowing sends the follow batch with
            // code 0.
            Disposable disposable = mSimpleRepository
                    .followAction(1, appIds, mUser.getUserName(), appTypes)
                    .subscribeOn(mSchedulerProvider.io())
                    .observeOn(mSchedulerProvider.ui())
                    .subscribe(model -> {
                        if (mView.isActive()) {
                            if (showLoadingUI) mView.setLoadingIndicator(false);

                            // Success needs no further work here, and failure only shows the
                            // message. In both cases the step is counted.
                            if (model.getRet() == 1) {
                            } else {
                                mView.showLoadingError(model.getMsg());
                            }
                            // Counting happens only inside the active check, so a result that
                            // arrives after the view is gone does not advance the count.
                            checkCanDoneView();
                        }
                    }, throwable -> {
                        if (mView.isActive()) {
                            if (showLoadingUI) mView.setLoadingIndicator(false);
                            mView.showLoadingError(throwable.getMessage());
                            checkCanDoneView();
                            LogWrapper.e(throwable);
                        }
                    });
            mCompositeDisposable.add(disposable);
        }
    }

    @Override
    public void loadGame(boolean forceUpdate, boolean showLoadingUI, int lastId) {
        if (showLoadingUI) {
            mView.setLoadingIndicator(true);
        }
        // forceUpdate asks the repository to refresh before the request is built.
        if (forceUpdate) {
            mSimpleRepository.refreshData();
        }
        Disposable disposable = mSimpleRepository
                .getGameList(3, lastId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(model -> {
                    if (mView.isActive()) {
                        if (showLoadingUI) mView.setLoadingIndicator(false);
                        if (model.getRet() == 1) {
                            // An empty result hands the empty placeholder to the view.
                            if (model.data.size() == 0) {
                                mView.showMoreFollowEmpty();
                            } else {
                                mView.showMoreFollow(model.data);
                            }
                        } else {
                            mView.showLoadingError(model.getMsg());
                        }
                    }
                }, throwable -> {
                    if (mView.isActive()) {
                        if (showLoadingUI) mView.setLoadingIndicator(false);
                        mView.showLoadingError(throwable.getMessage());
                        LogWrapper.e(throwable);
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void loadFollowing(boolean forceUpdate, boolean showLoadingUI) {
        if (showLoadingUI) {
            mView.setLoadingIndicator(true);
        }
        if (forceUpdate) {
            mSimpleRepository.refreshData();
        }

        String appIds = getAppIds(mListBeFollowing);
        String appTypes = getAppTypes(mListBeFollowing);

        // As for unfollow: with nothing to follow no request is sent (the server refuses an empty
        // one), but it still counts as done.
        if (TextUtil.isEmpty(appIds)) {
            checkCanDoneView();
            return;
        }
        Disposable disposable = mSimpleRepository
                .followAction(0, appIds, mUser.getUserName(), appTypes)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(model -> {
                    if (mView.isActive()) {
                        if (showLoadingUI) mView.setLoadingIndicator(false);

                        if (model.getRet() == 1) {
                            // A successful follow flags the user as following games and saves the
                            // updated user globally.
                            GlobalApplication.userInfo.setFollowGame(1);
                            GlobalApplication.updateUser(GlobalApplication.userInfo);
                        } else {
                            mView.showLoadingError(model.getMsg());
                        }
                        checkCanDoneView();
                    }
                }, throwable -> {
                    if (mView.isActive()) {
                        if (showLoadingUI) mView.setLoadingIndicator(false);
                        mView.showLoadingError(throwable.getMessage());
                        checkCanDoneView();
                        LogWrapper.e(throwable);
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Joins the ids with commas and cuts off the final comma: ids 12 and 34 give "12,34". An empty
     * list gives an empty string, which the callers use to skip the request.
     */
    private String getAppIds(List<Game> list) {
        String appIds = "";
        if (!list.isEmpty()) {
            StringBuilder sbIds = new StringBuilder();
            for (Game item : list) {
                sbIds.append(item.getAppId()).append(",");
            }
            appIds = sbIds.toString().substring(0, sbIds.toString().length() - 1);
        }
        return appIds;
    }

    /**
     * Builds the types in the same order as getAppIds, so the nth id and the nth type belong to
     * the same game.
     */
    private String getAppTypes(List<Game> list) {
        String appTypes = "";
        if (!list.isEmpty()) {
            StringBuilder sbTypes = new StringBuilder();
            for (Game item : list) {
                sbTypes.append(item.getType()).append(",");
            }
            appTypes = sbTypes.toString().substring(0, sbTypes.toString().length() - 1);
        }
        return appTypes;
    }

    @Override
    public List<Game> getBeFollowingList() {
        return mListBeFollowing;
    }

    @Override
    public List<Game> getCancelFollowList() {
        return mListCancelFollow;
    }

    /**
     * Each submit step calls this once per outcome. With no unfollows, the cancel step counts 1 at
     * once; a successful follow then brings the count to 2, and the view finishes.
     */
    void checkCanDoneView() {
        mCurrDoneItem++;
        if (mCurrDoneItem >= TOTAL_DONE_ITEM) {
            mView.showDoneView();
        }
    }
}
