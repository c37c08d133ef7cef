package com.lanrenia.mgame.android.app.game;

import com.lanrenia.android.mvprx.BasePresenter;
import com.lanrenia.android.mvprx.BaseView;
import com.lanrenia.mgame.data.model.Game;
import com.lanrenia.mgame.data.model.GameType;

import java.util.List;

/**
 * 游戏总视图（GamePresenter对接的View）
 */
public interface GameContract {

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

        void result(int requestCode, int resultCode);

        /**
         * forceUpdate refreshes the repository, setUI drives the loading indicator, pid picks the
         * category and lastId is the paging offset.
         */
        void loadData(boolean forceUpdate, boolean setUI, int pid, int lastId);

        void setGameType(GameType.SubClass type);

        GameType.SubClass getGameType();
    }
}
