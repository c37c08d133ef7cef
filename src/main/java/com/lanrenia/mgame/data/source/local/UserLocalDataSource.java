/*
 * Keeps the UserDao passed to its constructor as the local implementation of UserDataSource, and
 * declares no further operations.
 */
package com.lanrenia.mgame.data.source.local;

import com.lanrenia.mgame.data.control.UserDao;
import com.lanrenia.mgame.data.source.UserDataSource;

/**
 * @describe： 用户信息 本地数据源
 */

public class UserLocalDataSource implements UserDataSource {
    private final UserDao mUserDao;

    public UserLocalDataSource(UserDao userDao) {
        this.mUserDao = userDao;

    }



}
