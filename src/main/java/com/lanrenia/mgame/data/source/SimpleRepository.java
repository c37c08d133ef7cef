/*
 * Singleton implementation of SimpleDataSource that forwards each call to a RemoteAPI taken from
 * the shared Retrofit helper. Read calls pass their arguments straight through, while follow,
 * sign-in, reset and verification calls first build a string parameter map, usually ending with a
 * millisecond timestamp ts and a sign computed by Util.getSign over the entries already in the
 * map. Several methods return null instead of a Flowable when the type code matches no branch, so
 * callers must check for null before subscribing.
 */
package com.lanrenia.mgame.data.source;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.lanrenia.android.net.retrofit.RetrofitHelper;
import com.lanrenia.android.util.SystemUtils;
import com.lanrenia.android.util.Util;
import com.lanrenia.libs.guava.common.base.Preconditions;
import com.lanrenia.mgame.data.Config;
import com.lanrenia.mgame.data.RemoteAPI;
import com.lanrenia.mgame.data.bean.ArrayBean;
import com.lanrenia.mgame.data.bean.ObjectBean;
import com.lanrenia.mgame.data.control.SPHelper;
import com.lanrenia.mgame.data.model.Active;
import com.lanrenia.mgame.data.model.CustService;
import com.lanrenia.mgame.data.model.FollowType;
import com.lanrenia.mgame.data.model.Game;
import com.lanrenia.mgame.data.model.HomePage;
import com.lanrenia.mgame.data.model.SigninType;
import com.lanrenia.mgame.data.model.UserInfo;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class SimpleRepository implements SimpleDataSource {

    private SPHelper mSPHelper;
    private Resources mResources;
    private RemoteAPI mRemoteAPI;
    private boolean mCacheIsDirty = false;
    private static SimpleRepository INSTANCE = null;

    private final String mAppId, mAppKey, mLanguage;

    /**
     * App id, app key and language are read once into final fields, so a later change is seen only
     * after destroyInstance and a new getInstance.
     */
    private SimpleRepository(@NonNull Context context) {
        Preconditions.checkNotNull(context);

        this.mSPHelper = new SPHelper(context, Config.PREFS_NAME);
        this.mResources = context.getResources();
        this.mRemoteAPI = RetrofitHelper.getInstance().getRemoteAPI();

        this.mAppId = Config.getAppId();
        this.mAppKey = Config.getAppKey();
        this.mLanguage = SystemUtils.getLanguage();
    }

    /**
     * The Context is used only when no instance exists; a context passed on later calls is
     * ignored.
     */
    public static SimpleRepository getInstance(@NonNull Context context){
        if(INSTANCE == null)
            INSTANCE = new SimpleRepository(context);
        return INSTANCE;
    }

    public static void destroyInstance(){
        INSTANCE = null;
    }

    @Override
    public void refreshData() {
        // Sets only the dirty flag; none of the fetch methods below check it before calling the
        // remote API.
        mCacheIsDirty = true;
    }

    @Override
    public Flowable<ObjectBean<HomePage>> getHomePageInfo() {
        return mRemoteAPI.getHomePage();
    }

    @Override
    public Flowable<ObjectBean<HomePage>> getUpgradeInfo() {
        // Issues the same getHomePage request as getHomePageInfo.
        return mRemoteAPI.getHomePage();
    }

    @Override
    public Flowable<ArrayBean<Game>> getGameList(int typeId, int lastId) {

        // Maps the type to a list endpoint with page size 50: 0 mobile, 1 web, 2 and 4 both new
        // games, 3 followed games, and any other value yields null. Example: typeId 4 with lastId
        // 100 calls getNewGameList(100, 50).
        return typeId == 1?mRemoteAPI.getWebGameList(lastId, 50):
                (typeId == 0?mRemoteAPI.getMobileGameList(lastId, 50):
                (typeId == 2?mRemoteAPI.getNewGameList(lastId, 50):
                (typeId == 4?mRemoteAPI.getNewGameList(lastId, 50):
                (typeId == 3?mRemoteAPI.getFollowGameList(lastId, 50):null))));
    }

    @Override
    public Flowable<ArrayBean<Game>> getFollowList(int followType, int page, String username) {
        // Only FANS (0) is served, with a page size of 1000000; PASSERBY or any other code returns
        // null.
        return followType == FollowType.FANS?mRemoteAPI.getFollowList(username, page, 1000000):null;
    }

    @Override
    public Flowable<ObjectBean> followAction(int id, String appIds, String username, String type) {
        // id 0 follows and id 1 cancels following the games in appIds for username; any other id
        // returns null.
        Map<String, String> params = new HashMap<>();
        params.put("appid", appIds);
        params.put("username", username);
        if(id == 0) {
            params.put("type", type);
            return mRemoteAPI.followGame(params);
        }else if(id == 1){
            params.put("type", type);
            params.put("ts", System.currentTimeMillis() + "");
            // ts goes in before the sign so it is covered by it, and sign is computed with mAppKey
            // and added last so it is not part of its own input.
            params.put("sign", Util.getSign(params, mAppKey));
            return mRemoteAPI.cancelFollowGame(params);
        }
        return null;
    }

    @Override
    public Flowable<ArrayBean<Active>> getActiveList(String appId, int modelId, int page) {
        // modelId is not sent; the request carries only appId, the page and page size 50.
        return mRemoteAPI.getActiveList(appId, page, 50);
    }

    @Override
    public Flowable<ObjectBean<CustService>> getCustomerService() {
        return mRemoteAPI.getGameService();
    }

    @Override
    public Flowable<ArrayBean<Game>> getGameSerAreaList(String appId, int typeId, int page) {
        // Page size 1000000 is passed as the last argument.
        return mRemoteAPI.getGameSerAreaList(appId, typeId, page, 1000000);
    }

    @Override
    public Flowable<ObjectBean<Game>> getGameDetail(String appId, int typeId) {

        return mRemoteAPI.getGameDetail(appId, typeId);
    }

    @Override
    public Flowable<ObjectBean<UserInfo>> getSigninUser(int typeId, String username, String prinfo) {
        Map<String, String> params = new HashMap<>();
        // Each branch puts appid, a user field, a secret field and ts, then adds sign last so it
        // covers the four earlier entries; RESET_PWD and unknown types return null.
        if(typeId == SigninType.USERNAME) {
            params.put("appid", Config.getAppId());
            params.put("username", username);
            params.put("pr_info", prinfo);
            params.put("ts", System.currentTimeMillis() + "");
            // This sign call takes no key, unlike the cancel-follow path, which passes mAppKey.
            params.put("sign", Util.getSign(params));

            return mRemoteAPI.loginByUname(params);
        }else if(typeId == SigninType.REGISTER){
            params.put("appid", Config.getAppId());
            params.put("username", username);
            params.put("pr_info", prinfo);
            params.put("ts", System.currentTimeMillis() + "");
            params.put("sign", Util.getSign(params));

            return mRemoteAPI.registerByUname(params);
        }else if(typeId == SigninType.PHONE){
            params.put("appid", Config.getAppId());
            // The phone flow reuses the parameters: username carries the phone number and prinfo
            // the verification code.
            params.put("phone", username);
            params.put("code", prinfo);
            params.put("ts", System.currentTimeMillis() + "");
            params.put("sign", Util.getSign(params));

            return mRemoteAPI.loginByPhone(params);
        }
        return null;
    }

    @Override
    public Flowable<ObjectBean> resetPwd(String username, String prinfo, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", Config.getAppId());
        params.put("username", username);
        params.put("code", code);
        params.put("pr_info", prinfo);
        // The same prinfo goes into both pr_info and pr_info_r, so the two fields always match.
        params.put("pr_info_r", prinfo);
        params.put("ts", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params));
        return mRemoteAPI.resetPassword(params);
    }

    @Override
    public Flowable<ObjectBean> getVerifyCode(String voucher, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", Config.getAppId());
        params.put("username", voucher);
        // type is sent as its decimal string under is_phone, so 1 becomes "1".
        params.put("is_phone", type + "");
        params.put("ts", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params));
        return mRemoteAPI.getVerifyCode(params);
    }

    @Override
    public Flowable<ObjectBean> checkVerifyCode(String voucher, int type, String code) {
        Map<String, String> params = new HashMap<>();
        return mRemoteAPI.checkVerifyCode(params);
    }

}
