package com.lanrenia.mgame.server;

/**
 * Stands in for an account of the app's server: the fields are named as the JSON keys of the app's
 * UserInfo, so the object is answered as it is; the password is kept out of the JSON.
 */
class Account {

    String userid;
    String username;
    String nickname;
    String phone = "";
    /** 1 手机已绑定 */
    int phonestatus;
    String email = "";
    String gender = "";
    String birthday = "";
    String signature = "";
    String province = "";
    String city = "";
    int point;
    String money = "0.00";
    String avatar;
    int followgame;
    String accesstoken = "";
    String opentoken = "";
    /** 密码按 Util.getPrInfo 加密后的文本 */
    String prinfo = "";
    long lastlogintime;
    /** 0 账号注册, 1 手机登录建立 */
    int accounttype;

    transient String password = "";
}
