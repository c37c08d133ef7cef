/*
 * Declares the view and presenter roles of the home screen. The presenter loads one home-page
 * payload and hands each section's list to the matching show method on the view. It toggles the
 * loading indicator around the request and asks isActive before touching the view.
 */
package com.lanrenia.mgame.android.app.home;

import android.graphics.Bitmap;

import com.lanrenia.android.mvprx.BasePresenter;
import com.lanrenia.android.mvprx.BaseView;
import com.lanrenia.mgame.data.model.Advertise;
import com.lanrenia.mgame.data.model.Article;
import com.lanrenia.mgame.data.model.Game;

import java.util.List;

/**
 * This is for HomeFragment.java and HomePresenter.java.
 * Specifies the contract between the view and the presenter.
 */
public interface HomeContract {

        interface View extends BaseView<Presenter> {

            boolean isActive();

            void showCarousel(List<Advertise> datas);

            void showWebGame(List<Game> datas);

            void showMobileGame(List<Game> datas);

            void showNewGame(List<Game> datas);

            void showActive(List<Article> datas);

            void showAnnounce(List<Article> datas);

            void setLoadingIndicator(boolean active);

            void showAvatar(Bitmap bitmap);

            void showLoadingError(String msg);
        }

        interface Presenter extends BasePresenter {

            /**
             * In HomePresenter, forceUpdate makes the repository refresh before the fetch, and
             * showUI decides whether the loading indicator is toggled.
             */
            void loadData(boolean forceUpdate,boolean showUI);

            void result(int requestCode,int resultCode);

            List<Advertise> getCarousel();
        }
}
