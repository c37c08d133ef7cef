package com.lanrenia.android.mvprx;

/**
 * Abstract producer. Base interface for all Presenters
 * Provides common methods to all of them.
 */
public interface BasePresenter {

    /**
     * Start this presenter's work and subscriptions.
     */
    void subscribe();
    /**
     * Release what subscribe started.
     */
    void unsubscribe();

}
