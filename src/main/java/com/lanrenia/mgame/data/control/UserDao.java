/*
 * Room queries on USER: observe the first row, delete every row, or insert a user.
 */
package com.lanrenia.mgame.data.control;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.lanrenia.mgame.data.model.UserInfo;

import io.reactivex.Flowable;

@Dao
public interface UserDao {
    /**
     * Emits again whenever USER changes, and emits nothing while the table is empty.
     */
    @Query("SELECT * FROM USER LIMIT 1")
    Flowable<UserInfo> getUser();

    @Query("DELETE FROM USER")
    void deleteAllUsers();

    /**
     * A row with the same USERID primary key is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUser(UserInfo user);
}
