/*
 * Declares the view and presenter pair for a paged game list. The presenter holds the chosen game
 * category and loads pages of games. It pushes the results, an empty state, errors and the loading
 * state back to the view.
 */
package com.lanrenia.mgame.android.app.game;

import com.lanrenia.android.mvprx.BasePresenter;
import com.lanrenia.android.mvprx.BaseView;
import com.lanrenia.mgame.data.model.Game;
import com.lanrenia.mgame.data.model.GameType;

import java.util.List;

/**
 * 游戏列表
 */
public interface GameListContract {

    interface View extends BaseView<Presenter> {

        boolean isActive();

        void setLoadingIndicator(boolean active);

        void showLoadingError(String error);

        /**
         * 把数据显示到列表
         */
        void showListView(List<Game> datas);

        /**
         * 把UI设置为无数据状态
         */
        void showListViewEmpty();
    }

    interface Presenter extends BasePresenter {

        GameType.SubClass getGameType();

        void setGameType(GameType.SubClass type);

        /**
         * In the presenters, the first flag calls the repository's refreshData before fetching,
         * setUI turns the loading indicator on and off, and lastId is the row offset of the page
         * to fetch.
         */
        void loadData(boolean isUpdate, boolean setUI, int pid, int lastId);

        void result(int requestCode, int resultCode);
    }
}
