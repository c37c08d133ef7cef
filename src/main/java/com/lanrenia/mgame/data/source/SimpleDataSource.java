/*
 * Contract for the app's data calls, each returning an RxJava Flowable wrapping a response as
 * ObjectBean for single objects or ArrayBean for lists. It covers the home page, game lists,
 * follow lists and follow actions, activities, customer service, server areas, game detail,
 * sign-in, password reset and verification codes, plus refreshData for marking data stale.
 */
package com.lanrenia.mgame.data.source;

import com.lanrenia.mgame.data.bean.ArrayBean;
import com.lanrenia.mgame.data.bean.ObjectBean;
import com.lanrenia.mgame.data.model.Active;
import com.lanrenia.mgame.data.model.CustService;
import com.lanrenia.mgame.data.model.Game;
import com.lanrenia.mgame.data.model.HomePage;
import com.lanrenia.mgame.data.model.UserInfo;

import io.reactivex.Flowable;

public interface SimpleDataSource {

    void refreshData();

    Flowable<ObjectBean<HomePage>> getHomePageInfo();

    Flowable<ObjectBean<HomePage>> getUpgradeInfo();

    Flowable<ArrayBean<Game>> getGameList(int typeId, int lastId);

    Flowable<ArrayBean<Game>> getFollowList(int typeId, int lastId, String username);

    Flowable<ObjectBean> followAction(int typeId, String appIds, String username, String types);

    Flowable<ArrayBean<Active>> getActiveList(String appId, int typeId, int lastId);

    Flowable<ObjectBean<CustService>> getCustomerService();

    Flowable<ArrayBean<Game>> getGameSerAreaList(String appId, int typeId, int lastId);

    Flowable<ObjectBean<Game>> getGameDetail(String appId, int typeId);

    Flowable<ObjectBean<UserInfo>> getSigninUser(int typeId, String username, String prinfo);

    Flowable<ObjectBean> resetPwd(String username, String prinfo, String code);

    Flowable<ObjectBean> getVerifyCode(String voucher, int type);

    Flowable<ObjectBean> checkVerifyCode(String voucher, int type, String code);

}
