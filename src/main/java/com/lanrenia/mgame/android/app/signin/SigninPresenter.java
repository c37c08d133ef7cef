/*
 * Runs the sign-in requests for a SigninContract.View. getVerifyCode, loadData and resetPwd each
 * call SimpleRepository, do the work on the provider's io scheduler and deliver the result on its
 * ui scheduler. All three share one CompositeDisposable and clear it before subscribing, so
 * starting any request disposes whichever one is still running. Every result is checked with
 * isActive before it touches the view: ret 0 leads to the matching success callback, and any other
 * value, or an error, leads to showLoadingError. The constructor attaches this presenter to the
 * view, so the view has a presenter as soon as this object exists.
 */
package com.lanrenia.mgame.android.app.signin;

import android.support.annotation.NonNull;

import com.lanrenia.android.schedulers.BaseSchedulerProvider;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.libs.guava.common.base.Preconditions;
import com.lanrenia.mgame.data.model.UserInfo;
import com.lanrenia.mgame.data.source.SimpleRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Listens to user actions from the UI ({@link LoginFragment}), retrieves the data and updates
 * the UI as required.
 */
public class SigninPresenter implements SigninContract.Presenter {

    @NonNull
    private final SimpleRepository mSimpleRepository;

    @NonNull
    private final SigninContract.View mView;

    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;

    /**
     * Holds at most the latest request's subscription, because each request method clears it
     * before adding its own.
     */
    @NonNull
    private CompositeDisposable mCompositeDisposable;


    public SigninPresenter(@NonNull SimpleRepository simpleRepository,
                            @NonNull SigninContract.View view,
                           @NonNull BaseSchedulerProvider schedulerProvider) {
        // Each argument fails fast with the given message when it is null.
        mSimpleRepository = Preconditions.checkNotNull(simpleRepository, "SimpleRepository cannot be null");
        mView = Preconditions.checkNotNull(view, "view cannot be null!");
        mSchedulerProvider = Preconditions.checkNotNull(schedulerProvider, "schedulerProvider cannot be null");

        mCompositeDisposable = new CompositeDisposable();

        // Done after all fields are set, so the view receives a fully built presenter.
        mView.setPresenter(this);
    }

    /**
     * Nothing is started on resume.
     */
    @Override
    public void subscribe() {
    }

    /**
     * Pausing does not cancel a running request; its result is filtered by isActive instead.
     */
    @Override
    public void unsubscribe() {
    }

    /**
     * Empty: requestCode and resultCode are ignored.
     */
    @Override
    public void result(int requestCode, int resultCode) {
    }

    @Override
    public void getVerifyCode(boolean showLoadingUI, String voucher, int type) {
        // Shown before the request, and hidden in either callback only while the view is active.
        if (showLoadingUI) {
            mView.setLoadingIndicator(true);
        }

        // clear disposes any request still running and leaves the container reusable, unlike
        // dispose.
        mCompositeDisposable.clear();
        Disposable disposable = mSimpleRepository
                .getVerifyCode(voucher,type)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(
                        // onNext
                        model -> {
                            if (mView.isActive()) {
                                if (showLoadingUI) {
                                    mView.setLoadingIndicator(false);
                                }
                                // ret 0 starts the view's countdown; any other value shows the
                                // server's message.
                                if (model.getRet() == 0) {
                                    mView.startVerifyCodeCountDown();
                                } else {
                                    mView.showLoadingError(model.getMsg());
                                }
                            }
                        },
                        // onError
                        throwable -> {
                            // An inactive view gets nothing, not even the indicator reset.
                            if (mView.isActive()) {
                                if (showLoadingUI) {
                                    mView.setLoadingIndicator(false);
                                }
                                mView.showLoadingError(throwable.getMessage());
                                // The error is logged only when the view is active.
                                LogWrapper.e(throwable);
                            }
                        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void loadData(boolean forceUpdate, boolean showLoadingUI, int type, String username, String prinfo) {
        if (showLoadingUI) {
            mView.setLoadingIndicator(true);
        }
        // Example: LoginFragment passes true and false, so the repository is refreshed but the
        // indicator is never touched; RegisterFragment passes true and true.
        if (forceUpdate) {
            mSimpleRepository.refreshData();
        }

        mCompositeDisposable.clear();
        Disposable disposable = mSimpleRepository
                .getSigninUser(type,username,prinfo)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(
                        // onNext
                        model -> {
                            if (mView.isActive()) {
                                if (showLoadingUI) {
                                    mView.setLoadingIndicator(false);
                                }
                                // Example: ret 0 hands model.data to showSigninSuccessView, while
                                // ret 1 with an empty message reaches showLoadingError, where both
                                // fragments show no toast.
                                if (model.getRet() == 0) {
                                    // If model.data is not a UserInfo, this call throws inside
                                    // onNext, and RxJava routes that to the onError branch below.
                                    mView.showSigninSuccessView(model.data);
                                } else {
                                    mView.showLoadingError(model.getMsg());
                                }
                            }
                        },
                        // onError
                        throwable -> {
                            // Receives errors from the repository stream and passes the
                            // throwable's message to the view.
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
    public void resetPwd(boolean forceUpdate, boolean showLoadingUI, String username, String prinfo, String code) {
        if (showLoadingUI) {
            mView.setLoadingIndicator(true);
        }
        // Same refresh rule as loadData.
        if (forceUpdate) {
            mSimpleRepository.refreshData();
        }
        // Because the container is shared, this also cancels any running verify-code or sign-in
        // request.
        mCompositeDisposable.clear();
        Disposable disposable = mSimpleRepository
                .resetPwd( username, prinfo, code )
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(
                        // onNext
                        model -> {
                            if (mView.isActive()) {
                                if (showLoadingUI) {
                                    mView.setLoadingIndicator(false);
                                }
                                if (model.getRet() == 0) {
                                    // Success calls showDoneSuccessView, which both shown
                                    // fragments leave empty.
                                    mView.showDoneSuccessView();
                                } else {
                                    mView.showLoadingError(model.getMsg());
                                }
                            }
                        },
                        // onError
                        throwable -> {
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

}
