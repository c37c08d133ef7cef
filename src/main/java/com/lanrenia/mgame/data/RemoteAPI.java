/*
 * Declares the app's remote endpoints as a Retrofit service interface, together with server status
 * codes and page addresses. Each method's HTTP annotation holds a full absolute address, which
 * Retrofit uses in place of the builder's base URL, so one interface reaches several hosts. The
 * template method instead takes its address at call time through @Url, paired with an empty @GET
 * path. Older methods return Call, which the caller must execute or enqueue. Newer ones return an
 * RxJava Flowable, which needs an RxJava 2 call adapter on the Retrofit instance. Replies decode
 * into ObjectBean for one payload or ArrayBean for a list.
 */
package com.lanrenia.mgame.data;

import com.lanrenia.mgame.data.bean.ArrayBean;
import com.lanrenia.mgame.data.bean.ArticleBean;
import com.lanrenia.mgame.data.bean.CheckinBean;
import com.lanrenia.mgame.data.bean.CheckinRecordBean;
import com.lanrenia.mgame.data.bean.DefaultBean;
import com.lanrenia.mgame.data.bean.GamePageBean;
import com.lanrenia.mgame.data.bean.GameTypeBean;
import com.lanrenia.mgame.data.bean.GiftpkgBean;
import com.lanrenia.mgame.data.bean.GiftpkgChildBean;
import com.lanrenia.mgame.data.bean.GiftpkgReceiveBean;
import com.lanrenia.mgame.data.bean.InfoPageBean;
import com.lanrenia.mgame.data.bean.MsgBean;
import com.lanrenia.mgame.data.bean.MsgListBean;
import com.lanrenia.mgame.data.bean.MyGiftpkgBean;
import com.lanrenia.mgame.data.bean.ObjectBean;
import com.lanrenia.mgame.data.bean.StartPageBean;
import com.lanrenia.mgame.data.bean.UpgradeBean;
import com.lanrenia.mgame.data.bean.UploadAvatarBean;
import com.lanrenia.mgame.data.model.Active;
import com.lanrenia.mgame.data.model.Advertise;
import com.lanrenia.mgame.data.model.Article;
import com.lanrenia.mgame.data.model.CustService;
import com.lanrenia.mgame.data.model.Game;
import com.lanrenia.mgame.data.model.HomePage;
import com.lanrenia.mgame.data.model.UserInfo;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RemoteAPI {

    /**
     * Holds the interface's own simple name as a constant string. As a static final String built
     * from a literal, it is inlined into every class that reads it, so changing it only takes
     * effect where those classes are recompiled.
     */
    String TAG = "RemoteAPI";

    /**
     * A negative value, like SYSTEM_BUSY below, so it never equals any of the positive status
     * codes. It sits apart from the documented code list, and no method in this interface refers
     * to it.
     */
    int ERROR_VERIFY = -4;

    /**
     * Held as a plain string; no method annotation in this interface refers to it. Editing it
     * therefore changes only the code that reads the constant, not any Retrofit request.
     */
    String HomeWebGame = "http://m.gamesite.example/H5";
    /**
     * Ends in the same path as MALL, but on a different host, so the two constants are not
     * interchangeable even though their paths match.
     */
    String WebGameLogin = "http://box.m.gamesite.example/index/boxauth";
    /**
     * Shares its host with HomeWebGame and differs from it only in the final path segment.
     */
    String m7477MobileGame = "http://m.gamesite.example/wap";
    /**
     * A plain string value kept beside the page addresses, not a full address. Nothing in this
     * interface appends it to a request.
     */
    String PARAM_MALL = "shop";
    /**
     * Like PARAM_MALL, a bare value rather than an address, with no method here using it.
     */
    String PARAM_LOTTERY = "prize";

    /**
     * Uses a host that no endpoint method in this interface calls, so it is reached only by
     * whatever code reads the constant.
     */
    String COMMUNITY = "http://bbs.gamesite.example";

    /**
     * 商城接口
     */
    String MALL = "http://m.shop.gamesite.example/index/boxauth";

    /**
     * Uses the same host and Box_v1 path prefix as the newer Flowable methods below, but is kept
     * as a string rather than a method. No response bean or converter is therefore tied to it.
     */
    String GIFTBAG_LIST = "http://box.m.gamesite.example/Box_v1/Card/cardlistpage";

    /**
     * Another Box_v1 page address held only as a string, with no request method declared for it.
     */
    String TASK_PAGE = "http://box.m.gamesite.example/Box_v1/task/index";

    /**
     * Also a Box_v1 address; the same Box_v1 segment appears in getActiveList, but this one is a
     * page address, not an endpoint.
     */
    String ACTIVE = "http://box.m.gamesite.example/Box_v1/page/index";

    /**
     * 成功
     */
    int OK = 1;
    /**
     * A second success value, 0, kept beside OK. OK shares its value 1 with LACK_APPID, so a
     * status of 1 can only be read in light of the endpoint that returned it. Because the two
     * constants hold the same value, they cannot both appear as case labels in one switch
     * statement.
     */
    int OK_V0 = 0;
    /**
     * 签名缺少应用ID
     */
    int LACK_APPID = 1;
    /**
     * 签名缺少应用key
     */
    int LACK_APPINFO = 2;
    /**
     * 签名缺少签名字段
     */
    int LACK_SIGN = 3;
    /**
     * 非法签名
     */
    int ILLEGAL_SIGN = 4;
    /**
     * 缺少账号或密码
     */
    int LACK_ACN_PSD = 5;
    /**
     * 账号不存在
     */
    int NOTEXIST_ACN = 6;
    /**
     * 账号被锁定
     */
    int LOCK_ACN = 7;
    /**
     * 非法账号
     */
    int ILLEGAL_ACN = 8;
    /**
     * 删除账号不存在
     */
    int NOTEXIST_DEL_ACN = 9;
    /**
     * 非法登录账号或密码
     */
    int ILLEGAL_ACN_PSD = 10;
    /**
     * 免密码登录失败，需要重新走登陆流程
     */
    int ERROR_RELOGIN = 11;
    /**
     * 非法账号(注册账号章字符)
     */
    int ILLEGAL_STR_ACN = 12;
    /**
     * 非法密码(注册密码章字符)
     */
    int ILLEGAL_STR_PSD = 13;
    /**
     * 非法账号
     */
    int ILLEGAL_STR_ACN_ = 14;
    /**
     * 账号已存在
     */
    int ACCOUNT_EXIST = 15;
    /**
     * 非法邮箱
     */
    int ILLEGAL_EMAIL = 16;
    /**
     * 非法邮箱
     */
    int ILLEGAL_STR_EMAIL = 17;
    /**
     * 邮箱已存在
     */
    int EMAIL_EXIST = 18;
    /**
     * 非法参数
     */
    int ERROR_PARAM = 19;

    /**
     * 缺少账号信息
     */
    int LACK_ACNINFO = 20;
    /**
     * 缺少参数
     */
    int LACK_REQUESTTIME = 21;
    /**
     * 已失效
     */
    int ILLEGAL_REQUESTTIME = 22;
    /**
     * 缺少用户ID或用户ID不存在
     */
    int LACK_UID = 23;

    /**
     * 缺少Token
     */
    int LACK_TOKEN = 24;
    /**
     * 非法Token
     */
    int ILLEGAL_TOKEN = 25;
    /**
     * 已是最新
     */
    int NEWEST = 26;

    /**
     * 版本号非法
     */
    int ILLEGAL_VERSION = 27;

    /**
     * 游戏版本未启动
     */
    int VERSION_NOTSTART = 35;

    /**
     * 广告不存在
     */
    int AD_NOTEXIST = 91;

    /**
     * lack token2
     * 需要重新登录
     */
    int LACK_TOKEN2 = 38;

    /**
     * token_error,需要重新登录,更新token
     */
    int TOKEN_ERROR = 42;

    /**
     * 系统错误
     */
    int SYSTEM_BUSY = -1;

    /**
     * 开机界面
     *
     * @return
     */
    @GET("http://box.m.gamesite.example/ad/start_homepage")
    Call<ObjectBean<StartPageBean>> startPage();

    /**
     * 版本更新信息
     *
     * @param params
     * @return
     */
    @GET("http://api.gamesite.example/index/update")
    Call<ObjectBean<UpgradeBean>> getUpgradeInfo(@QueryMap Map<String, String> params);

    /**
     * 获取&更新用户信息
     *
     * @param params
     * @return
     */
    @GET("http://box.m.gamesite.example/member/userinfo")
    Call<ObjectBean<UserInfo>> getUserinfo(@QueryMap Map<String, String> params);

    /**
     * 根据账号(token)登录
     *
     * @param params
     * @return
     */
    @GET("http://box.m.gamesite.example/member/checkLoginToken")
    Call<ObjectBean<UserInfo>> checkLoginToken(@QueryMap Map<String, String> params);

    /**
     * 签到
     *
     * @param params
     * @return
     */
    @GET("http://box.m.gamesite.example/sign/sign")
    Call<ObjectBean<CheckinBean>> checkin(@QueryMap Map<String, String> params);

    /**
     * 连签奖励
     *
     * @param params
     * @return
     */
    @GET("http://box.m.gamesite.example/sign/lianqian")
    Call<ObjectBean<DefaultBean>> checkinReward(@QueryMap Map<String, String> params);

    /**
     * 签到数据
     *
     * @param params
     * @return
     */
    @GET("http://box.m.gamesite.example/sign/signInfo")
    Call<ObjectBean<CheckinRecordBean>> checkinRecord(@QueryMap Map<String, String> params);

    /**
     * 绑定手机
     *
     * @param params
     * @return
     */
    @GET("http://api.gamesite.example/members/bind_phone")
    Call<ObjectBean<DefaultBean>> bindPhone(@QueryMap Map<String, String> params);

    /**
     * 修改密码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("http://api.gamesite.example/members/update_pwd")
    Call<ObjectBean<DefaultBean>> modifyPassword(@FieldMap Map<String, String> params);

    /**
     * 修改用户信息
     *
     * @param params
     * @return
     */
    @GET("http://box.m.gamesite.example/member/updateUserinfo")
    Call<ObjectBean<UserInfo>> modifyUserinfo(@QueryMap Map<String, String> params);

    /**
     * 上传头像
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("http://box.m.gamesite.example/member/avatar")
    Call<ObjectBean<UploadAvatarBean>> uploadAvatar(@FieldMap Map<String, String> params);

    /**
     * 反馈建议
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("http://box.m.gamesite.example/member/feedback")
    Call<ArrayBean<DefaultBean>> feedback(@FieldMap Map<String, String> params);

    /**
     * 消息列表
     *
     * @param params
     * @return
     */
    @GET("http://box.m.gamesite.example/member/getMessageList")
    Call<ObjectBean<MsgListBean>> messageList(@QueryMap Map<String, String> params);

    /**
     * 阅读消息
     *
     * @param params
     * @return
     */
    @GET("http://box.m.gamesite.example/member/getMessageDetail")
    Call<ObjectBean<MsgBean>> messageRead(@QueryMap Map<String, String> params);

    /**
     * 游戏列表
     *
     * @param lastid
     * @param limit
     * @param game_type_id 游戏类型
     * @return
     */
    @Deprecated
    @GET("http://box.m.gamesite.example/game/game_list")
    Call<ArrayBean<Game>> gameList(@Query(value = "lastid") String lastid,
                                   @Query(value = "limit") String limit,
                                   @Query(value = "game_type_id") String game_type_id);

    /**
     * 游戏排行
     *
     * @param lastid
     * @param limit
     * @param flags
     * @return
     */
    @GET("http://box.m.gamesite.example/game/game_list")
    Call<ArrayBean<Game>> gameRankList(@Query(value = "lastid") String lastid,
                                       @Query(value = "limit") String limit,
                                       @Query(value = "flags") String flags);

    /**
     * 游戏首页
     *
     * @param params
     * @return
     */
    @GET("http://box.m.gamesite.example/game/game_page")
    Call<ObjectBean<GamePageBean>> gamePage(@QueryMap Map<String, String> params);

    /**
     * 游戏服务
     *
     * @param lastid
     * @param limit
     * @return
     */
    @Deprecated
    @GET("http://box.m.gamesite.example/server/serverList")
    Call<ArrayBean<Game>> gameService(@Query(value = "lastid") String lastid,
                                      @Query(value = "limit") String limit);

    /**
     * 根据包名获取游戏列表
     *
     * @param uid
     * @return
     */
    @GET("http://box.m.gamesite.example/game/my_game")
    Call<ArrayBean<Game>> gameListByPkg(@Query(value = "pack") String uid);

    /**
     * 游戏类型
     *
     * @return
     */
    @GET("http://box.m.gamesite.example/game/game_type_list")
    Call<ArrayBean<GameTypeBean>> gameType();

    /**
     * 文章列表
     *
     * @param params
     * @return
     */
    @GET("http://box.m.gamesite.example/article/article_list")
    Call<ArrayBean<ArticleBean>> article(@QueryMap Map<String, String> params);

    /**
     * 文章详情
     *
     * @param params
     * @return
     */
    @GET("http://box.m.gamesite.example/article/article_info")
    Call<ObjectBean<InfoPageBean>> information(@QueryMap Map<String, String> params);

    /**
     * 替换模板
     *
     * @param params
     * @return
     */
    @GET("")
    Call<ObjectBean<DefaultBean>> template(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 广告页
     *
     * @param params
     * @return
     */
    @GET("http://box.m.gamesite.example/ad/ad_list")
    Call<ArrayBean<Advertise>> ads(@QueryMap Map<String, String> params);

    /**
     * 礼包列表
     *
     * @param lastid       分页
     * @param limit        分页条件数量
     * @param game_type_id 游戏类型
     * @return
     */
    @GET("http://box.m.gamesite.example/card/card_list")
    Call<ArrayBean<GiftpkgBean>> giftList(@Query(value = "lastid") String lastid,
                                          @Query(value = "limit") String limit,
                                          @Query(value = "game_type_id") String game_type_id);

    /**
     * 礼包详情
     *
     * @param lastid
     * @param limit
     * @param aid
     * @return
     */
    @GET("http://box.m.gamesite.example/card/card_list_game")
    Call<ArrayBean<GiftpkgChildBean>> giftChild(@Query(value = "lastid") String lastid,
                                                @Query(value = "limit") String limit,
                                                @Query(value = "aid") String aid);

    /**
     * 领取礼包
     *
     * @param params
     * @return
     */
    @GET("http://box.m.gamesite.example/card/get_card")
    Call<ObjectBean<GiftpkgReceiveBean>> giftReceive(@QueryMap Map<String, String> params);

    /**
     * 我的礼包
     *
     * @param lastid
     * @param limit
     * @param uid
     * @return
     */
    @GET("http://box.m.gamesite.example/card/my_card")
    Call<ArrayBean<MyGiftpkgBean>> giftpkgByUid(@Query(value = "lastid") String lastid,
                                                @Query(value = "limit") String limit,
                                                @Query(value = "uid") String uid);


    /**
     * 帐号登录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("http://box.m.gamesite.example/member/login")
    Flowable<ObjectBean<UserInfo>> loginByUname(@FieldMap Map<String, String> params);

    /**
     * 手机登录
     *
     * @return
     */
    @GET("http://box.m.gamesite.example/member/phoneLogin")
    Flowable<ObjectBean<UserInfo>> loginByPhone(@QueryMap Map<String, String> params);

    /**
     * 注册
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("http://box.m.gamesite.example/member/register")
    Flowable<ObjectBean<UserInfo>> registerByUname(@FieldMap Map<String, String> params);

    /**
     * 找回密码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("http://box.m.gamesite.example/member/resetPassword")
    Flowable<ObjectBean> resetPassword(@FieldMap Map<String, String> params);

    /**
     * 发送验证码
     *
     * @param params
     * @return
     */
    @GET("http://api.gamesite.example/index/sendMsmCodeByUser")
    Flowable<ObjectBean> getVerifyCode(@QueryMap Map<String, String> params);

    /**
     * 验证验证码
     * @param params
     * @return
     */
    @GET("http://api.gamesite.example/index/checkMsmCodeByUser")
    Flowable<ObjectBean> checkVerifyCode(@QueryMap Map<String, String> params);


    /**
     * @param lastTotalNum
     * @param limit
     * @return
     */
    @GET("http://box.m.gamesite.example/Box_v1/Server/serverList")
    Flowable<ArrayBean<Game>> getNewGameList(@Query("last_total_num") int lastTotalNum, @Query("limit") int limit);

    /**
     * 手游列表
     *
     * @param lastTotalNum
     * @param limit
     * @return
     */
    @GET("http://box.m.gamesite.example/Box_v1/Game/appGameList")
    Flowable<ArrayBean<Game>> getMobileGameList(@Query("last_total_num") int lastTotalNum, @Query("limit") int limit);

    /**
     * H5游戏列表
     *
     * @param lastTotalNum
     * @param limit
     * @return
     */
    @GET("http://box.m.gamesite.example/Box_v1/Game/h5GameList")
    Flowable<ArrayBean<Game>> getWebGameList(@Query("last_total_num") int lastTotalNum, @Query("limit") int limit);

    /**
     * 关注游戏
     *
     * @return
     */
    @GET("http://box.m.gamesite.example/Box_v1/Game/focusGame")
    Flowable<ObjectBean> followGame(@QueryMap Map<String, String> params);

    /**
     * 更多关注游戏
     *
     * @param lastTotalNum
     * @param limit
     * @return
     */
    @GET("http://box.m.gamesite.example/Box_v1/Game/moreFocusGame")
    Flowable<ArrayBean<Game>> getFollowGameList(@Query("last_total_num") int lastTotalNum, @Query("limit") int limit);


    /**
     * 取消关注
     *
     * @return
     */
    @GET("http://box.m.gamesite.example/Box_v1/Game/noFocusGame")
    Flowable<ObjectBean> cancelFollowGame(@QueryMap Map<String, String> params);

    /**
     * 关注游戏列表
     *
     * @param username     用户登录id
     * @param lastTotalNum
     * @param limit
     * @return
     */
    @GET("http://box.m.gamesite.example/Box_v1/Game/memberGameList")
    Flowable<ArrayBean<Game>> getFollowList(@Query("username") String username, @Query("last_total_num") int lastTotalNum, @Query("limit") int limit);

    /**
     * @param appId
     * @param type
     * @return
     */
    @GET("http://box.m.gamesite.example/Box_v1/Game/gameInfo")
    Flowable<ObjectBean<Game>> getGameDetail(@Query("appid") String appId, @Query("type") int type);

    /**
     * @param appId
     * @param type
     * @param lastTotalNum
     * @param limit
     * @return
     */
    @GET("http://box.m.gamesite.example/Box_v1/Game/gameServerList")
    Flowable<ArrayBean<Game>> getGameSerAreaList(@Query("appid") String appId, @Query("type") int type, @Query("last_total_num") int lastTotalNum, @Query("limit") int limit);


    /**
     * @param lastTotalNum
     * @param limit
     * @return
     */
    @GET("http://box.m.gamesite.example/Box_v1/Article/activeList")
    Flowable<ArrayBean<Article>> getActiveList(@Query("last_total_num") String lastTotalNum, @Query("limit") String limit);

    /**
     * @param appId
     * @param lastTotalNum
     * @param limit
     * @return
     */
    @GET("http://box.m.gamesite.example/Box_v1/Game/gameActiveList")
    Flowable<ArrayBean<Active>> getActiveList(@Query("appid") String appId, @Query("last_total_num") int lastTotalNum, @Query("limit") int limit);

    /**
     * Takes no parameters, so every request is the same GET with no query string. Retrofit's
     * Flowable is cold: nothing is sent until subscription, and each new subscription sends a
     * fresh request.
     */
    @GET("http://box.m.gamesite.example/Box_v1/Game/gameKf")
    Flowable<ObjectBean<CustService>> getGameService();

    /**
     * Like getGameService, it sends no query or form data and returns a single payload wrapped in
     * ObjectBean. Each subscription triggers a separate request, so subscribing twice fetches the
     * home page twice.
     */
    @GET("http://box.m.gamesite.example/Box_v1/Game/homePage")
    Flowable<ObjectBean<HomePage>> getHomePage();

    /**
     * 历史版本
     */
    String mHistoricVersion = "http://box.m.gamesite.example/update.html";

    /**
     * A plain page address, like mHistoricVersion just above. No request method is built for it
     * here, so it is only a string for the code that reads it.
     */
    String mUseragreement = "http://m.gamesite.example/xieyi";
}
