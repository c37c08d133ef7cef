package com.lanrenia.android.mvprx;

/**
 * Abstract view. Base interface for all Views
 * Provides common methods to all of them.
 */
public interface BaseView<T> {
    /**
     * Connects the view to its presenter of type T.
     */
    void setPresenter(T presenter);
}
