/*
 * Codes choosing the sign-in flow: username login, register, phone code login and password reset,
 * numbered 0 to 3.
 */
package com.lanrenia.mgame.data.model;

public class SigninType {

    //用户名登录
    public static final int USERNAME = 0;
    //注册
    public static final int REGISTER = 1;
    //手机号验证码
    public static final int PHONE = 2;
    //密码重置
    public static final int RESET_PWD = 3;

}
