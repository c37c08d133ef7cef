/*
 * Pairs the presenter and view interfaces for the game detail screens. One Presenter type serves
 * several fragments, and each fragment implements the full View, leaving empty the callbacks it
 * does not use. In the load methods, forceUpdate clears the repository's data first, and
 * showLoadingUI wraps the request in setLoadingIndicator calls.
 */
package com.lanrenia.mgame.android.app.gamedetail;

import com.lanrenia.android.mvprx.BasePresenter;
import com.lanrenia.android.mvprx.BaseView;
import com.lanrenia.mgame.data.model.Active;
import com.lanrenia.mgame.data.model.CustService;
import com.lanrenia.mgame.data.model.Game;

import java.util.List;

public interface DetailContract {

    interface Presenter extends BasePresenter {

        void result(int requestCode, int resultCode);

        void setGameData(Game game);

        Game getGameData();

        void updateGameData(Game newGameData);

        /**
         * lastId selects the page, with 0 meaning the first one; type is passed on to the
         * repository unchanged.
         */
        void loadActiveData(boolean forceUpdate, boolean showLoadingUI, int type, int lastId);

        void loadSerAreaData(boolean forceUpdate, boolean showLoadingUI, String appId, int type, int lastId);

        void loadHelpData(boolean forceUpdate, boolean showLoadingUI, String appId);

        void loadDetailData(boolean forceUpdate, boolean showLoadingUI, String appId);

    }

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showLoadingError(String err);

        boolean isActive();

        void showActiveListView(List<Active> datas);

        void showSerAreaListView(List<Game> datas);

        void showHelpView(CustService data);

        void showDetailView(Game data);

        /**
         * Called both when a request returns no items and when the server result is not a success.
         */
        void showListViewEmpty();

        /**
         * Called by updateGameData before it reloads, so data from the previous game is dropped.
         */
        void resetData();

    }
}
