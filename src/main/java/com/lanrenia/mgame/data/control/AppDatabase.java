/*
 * Declares the Room database: one USER table built from UserInfo at schema version 3, reached
 * through userDao(). getInstance lazily builds a single shared instance stored in the file named
 * below.
 */
package com.lanrenia.mgame.data.control;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.lanrenia.mgame.data.model.UserInfo;

@Database(entities = {UserInfo.class}, version = 3)
public abstract class AppDatabase extends RoomDatabase {
    public abstract UserDao userDao();

    private static volatile AppDatabase INSTANCE;

    public static AppDatabase getInstance(final Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // Using the application context stops the singleton from holding onto an
                    // Activity. No migrations are registered on this builder.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, "7477.db.yxkj")
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
