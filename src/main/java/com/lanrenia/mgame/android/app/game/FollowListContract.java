/*
 * Declares how the follow screen's view and presenter talk. The presenter loads followed games and
 * a list of other games and collects pending follow and unfollow choices. The view renders the
 * lists, errors, the empty states and the finished state.
 */
package com.lanrenia.mgame.android.app.game;

import com.lanrenia.android.mvprx.BasePresenter;
import com.lanrenia.android.mvprx.BaseView;
import com.lanrenia.mgame.data.model.Game;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface FollowListContract {

    interface View extends BaseView<Presenter> {
        boolean isActive();

        void setLoadingIndicator(boolean active);

        void showLoadingError(String msg);

        void showMyFollow(List<Game> datas);

        void showMoreFollow(List<Game> datas);

        void showMyFollowEmpty();

        void showMoreFollowEmpty();

        void showDoneView();
    }

    interface Presenter extends BasePresenter {
        void result(int requestCode, int resultCode);

        void loadFollowing(boolean forceUpdate, boolean showLoadingUI, int lastId);

        void loadCancelFollow(boolean forceUpdate, boolean showLoadingUI);

        void loadGame(boolean forceUpdate, boolean showLoadingUI, int lastId);

        void loadFollowing(boolean forceUpdate, boolean showLoadingUI);

        /**
         * Both lists are live and mutable: the view adds and removes games in them directly as the
         * user toggles rows.
         */
        List<Game> getBeFollowingList();

        List<Game> getCancelFollowList();

    }
}
