/*
 * Pairs a view and a presenter for the main screen. The presenter loads and hands out the
 * followed-games list. The view reports whether it is active and shows the loading state and error
 * messages.
 */
package com.lanrenia.mgame.android.app;

import com.lanrenia.android.mvprx.BasePresenter;
import com.lanrenia.android.mvprx.BaseView;
import com.lanrenia.mgame.data.model.Game;

import java.util.List;

/**
 * This specifies the contract between the view (MainActivity) and the presenter
 */

public interface MainContract {

    interface View extends BaseView<Presenter> {

        /**
         * MainPresenter checks this before touching the view from an asynchronous result.
         */
        boolean isActive();

        void setLoadingIndicator(boolean active);

        void showLoadingError(String msg);

    }

    interface Presenter extends BasePresenter {

        void result(int requestCode, int resultCode);

        /**
         * 加载关注列表
         */
        void loadFollowList(boolean forceUpdate, boolean showLoadingUI);

        List<Game> getFollowInfo();

    }
}
