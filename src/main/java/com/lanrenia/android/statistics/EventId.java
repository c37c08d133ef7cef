/*
 * Collects the analytics event ids that StatsPlugin.onEvent sends, grouped by screen: home,
 * information, game box, rank, gift packs, personal center, bottom navigation, login and
 * registration, help and about. Interface fields are implicitly public static final compile-time
 * constants, so their values are inlined into callers and a changed value reaches a caller only
 * when it is recompiled. Several placeholder ids further down are empty strings.
 */
package com.lanrenia.android.statistics;

public interface EventId {
    /********************************************** HOME ***************************************************/
    //游戏页面
    String CLICK_HOME_BANNER = "CLICK_HOME_BANNER";
    /**
     * Except for the forgot-password id below, each non-empty value spells its constant's own
     * name, so the id recorded by the analytics service reads the same as the constant used in
     * code.
     */
    String CLICK_HOME_COLUMN = "CLICK_HOME_COLUMN";
    String CLICK_HOME_HOTGAME = "CLICK_HOME_HOTGAME";
    String CLICK_HOME_NEWGAME = "CLICK_HOME_NEWGAME";
    String CLICK_HOME_RANK = "CLICK_HOME_RANK";
    String CLICK_HOME_FORUM = "CLICK_HOME_FORUM";
    String CLICK_HOME_FINEGAME = "CLICK_HOME_FINEGAME";
    String CLICK_HOME_CLASSIFICATION = "CLICK_HOME_CLASSIFICATION";
    String CLICK_HOME_GIFTPKG = "CLICK_HOME_GIFTPKG";
    String CLICK_HOME_LOGIN = "CLICK_HOME_LOGIN";
    String CLICK_HOME_MYGAME = "CLICK_HOME_MYGAME";
    String CLICK_HOME_PERSON = "CLICK_HOME_PERSON";
    String CLICK_HOME_CUSTOMERSERVICE = "CLICK_HOME_CUSTOMERSERVICE"; //客服入口
    /**
     * Changing any value here changes the event id sent, so counts recorded before and after the
     * change fall under different ids.
     */
    String CLICK_HOME_CHECKIN = "CLICK_HOME_CHECKIN";

    /********************************************** INFORMATION ***************************************************/
    String CLICK_INFO_BANNER = "CLICK_INFO_BANNER"; //banner
    /**
     * Information-screen ids; the banner id above covers the banner, this one a list entry.
     */
    String CLICK_INFO_LIST = "CLICK_INFO_LIST";
    /********************************************** GAME ***************************************************/
    String CLICK_GAME_CLASSIFICATION = "CLICK_GAME_CLASSIFICATION"; //游戏箱选项--分类
    /**
     * Game-box option ids, one per entry in that screen's menu.
     */
    String CLICK_GAME_FORUM = "CLICK_GAME_FORUM"; //游戏箱选项--论坛
    String CLICK_GAME_TOPGAME = "CLICK_GAME_TOPGAME"; //游戏箱选项--置顶游戏
    String CLICK_GAME_RANK = "CLICK_GAME_RANK"; //游戏箱选项--排行榜
    String CLICK_GAME_FINEGAME = "CLICK_GAME_FINEGAME"; //游戏箱选项--精品游戏
    String CLICK_GAME_NEWGAME = "CLICK_GAME_NEWGAME"; //游戏箱选项--新游游戏
    String CLICK_GAME_HOTWEEK = "CLICK_GAME_HOTWEEK"; //游戏箱选项--热门周边
    String CLICK_GAME_COLUMN = "CLICK_GAME_COLUMN"; //游戏箱选项--攻略专栏
    String CLICK_GAME_GIFTPKG = "CLICK_GAME_GIFTPKG"; //游戏箱选项--礼包
    /**
     * Game-type ids cover picking a type and a download action on that screen.
     */
    String CLICK_GAMETYPE_TYPE = "CLICK_GAMETYPE_TYPE";
    String CLICK_GAMETYPE_DOWN = "CLICK_GAMETYPE_DOWN";
    /********************************************** FIND ***************************************************/
    String CLICK_RANK_TAB = "CLICK_RANK_TAB";
    /**
     * Rank and gift-pack screens each pair a tab id with a download id.
     */
    String CLICK_RANK_DOWN = "CLICK_RANK_DOWN";

    /********************************************** GIFTPKG (礼包) ***************************************************/
    String CLICK_GIFTPKG_TAB = "CLICK_GIFTPKG_TAB";
    String CLICK_GIFTPKG_DOWN = "CLICK_GIFTPKG_DOWN";

    /********************************************** PERSON ( 个人中心 ) ***************************************************/
    String CLICK_PERSON_LOGIN = "CLICK_PERSON_LOGIN"; //立即登录
    /**
     * Personal-center ids, one per entry shown on that screen.
     */
    String CLICK_PERSON_ACCOUNT = "CLICK_PERSON_ACCOUNT"; //账号设置
    String CLICK_PERSON_MESSAGE = "CLICK_PERSON_MESSAGE"; //消息通知
    String CLICK_PERSON_INTEGRAL = "CLICK_PERSON_INTEGRAL";
    String CLICK_PERSON_CHECKIN = "CLICK_PERSON_CHECKIN";    //福利签到
    String CLICK_PERSON_DOWNLOAD = "CLICK_PERSON_DOWNLOAD";    //下载设置
    String CLICK_PERSON_SAFETY = "CLICK_PERSON_SAFETY";    //账号安全
    String CLICK_PERSON_SETTING = "CLICK_PERSON_SETTING";    //系统设置
    String CLICK_PERSON_USERCENTER = "CLICK_PERSON_USERCENTER";    //个人中心
    String CLICK_PERSON_GAME = "CLICK_PERSON_GAME";    //我的游戏
    String CLICK_PERSON_GIFTPKG = "CLICK_PERSON_GIFTPKG";    //我的礼包
    String CLICK_PERSON_HELP = "CLICK_PERSON_HELP";    //帮助中心
    String CLICK_PERSON_FEEDBACK = "CLICK_PERSON_FEEDBACK";    //游戏反馈
    String CLICK_PERSON_ABOUTUS = "CLICK_PERSON_ABOUTUS";    //关于我们
    /********************************************** OTHER ***************************************************/
    //底部导航栏
    String CLICK_BNV_HOME = "CLICK_BNV_HOME";
    /**
     * Bottom navigation ids, one per tab.
     */
    String CLICK_BNV_INFORMATION = "CLICK_BNV_INFORMATION";
    String CLICK_BNV_GAME = "CLICK_BNV_GAME";
    String CLICK_BNV_PERSON = "CLICK_BNV_PERSON";
    //登陆界面
    String CLICK_LOGINBYPHONE_UNAME = "CLICK_LOGINBYPHONE_UNAME"; //用户名登陆
    String CLICK_LOGINBYPHONE_REGISTER = "CLICK_LOGINBYPHONE_REGISTER"; //注册
    /**
     * The value differs from the constant's name, so reports list this event as
     * CLICK_LOGINBYUNAME_FORGOTPASSWORD.
     */
    String CLICK_LOGIN_FORGOTPASSWORD = "CLICK_LOGINBYUNAME_FORGOTPASSWORD"; //忘记密码

    //注册界面
    String CLICK_REGISTER_USERAGREEMENT = "CLICK_REGISTER_USERAGREEMENT"; //用户协议

    //登陆界面
    String CLICK_LOGINBYPHONE_USERAGREEMENT = "CLICK_LOGINBYPHONE_USERAGREEMENT"; //用户协议

    //账户设置
    String CLICK_ACCOUNT_ = "";

    //系统设置
    String CLICK_SETTING_ = "";

    //我的下载
    String CLICK_MYDOWN_ = "";

    //我的游戏
    String CLICK_MYGAME_ = "";

    //我的礼包
    String CLICK_MYGIFTPKG_ = "";

    //我的积分
    String CLICK_MYINTEGRAL_ = "";

    //帮助中心
    String CLICK_HELP_QRCODE = "CLICK_HELP_QRCODE";    //帮助中心扫码
    /**
     * Help-center ids, one per contact channel shown there.
     */
    String CLICK_HELP_QQ = "CLICK_HELP_QQ";        //帮助中心QQ
    String CLICK_HELP_WECHAT = "CLICK_HELP_WECHAT";  //微信
    String CLICK_HELP_PHONE = "CLICK_HELP_PHONE";  //客服电话
    String CLICK_HELP_TIME = "CLICK_HELP_TIME";      //客服时间

    //意见反馈
    String CLICK_FEEDBACK_ = "";

    //安全设置
    String CLICK_SAFETY_ = "";

    //关于我们
    String CLICK_ABOUTUS_HISTORICVERTION = "CLICK_ABOUTUS_HISTORICVERTION";    //历史版本
    /**
     * About-us ids, for the official site and share entries.
     */
    String CLICK_ABOUTUS_OFFICIALSITE = "CLICK_ABOUTUS_OFFICIALSITE";    //官方网站
    String CLICK_ABOUTUS_SHARE = "CLICK_ABOUTUS_SHARE";    //分享
}
