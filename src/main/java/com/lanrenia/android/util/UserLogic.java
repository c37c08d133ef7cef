/*
 * Marks a user as logged in by storing an "isLand" flag and the UserInfo entity in SharedInfo;
 * logout removes both.
 */
package com.lanrenia.android.util;

import com.lanrenia.mgame.data.model.UserInfo;

public class UserLogic {
    public static void login(UserInfo userInfo) {
        SharedInfo.getInstance().saveValue("isLand", true);
        SharedInfo.getInstance().saveEntity(userInfo);
    }

    public static void loginOut() {
        SharedInfo.getInstance().remove("isLand");
        SharedInfo.getInstance().remove(UserInfo.class);
    }
}
