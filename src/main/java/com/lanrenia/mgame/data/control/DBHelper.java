package com.lanrenia.mgame.data.control;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrenia.mgame.data.table.T_DOWNLOAD;
import com.lanrenia.mgame.data.table.T_GAME;
import com.lanrenia.mgame.data.table.T_USER;

/**
 * Opens the local tables T_USER, T_GAME and T_DOWNLOAD. Versions follow the T_USER upgrade steps:
 * 1000 is the base schema, 1001 adds the phone columns, 1002 the account type and id card, 1003 the
 * profile columns.
 */
public class DBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "mgame.db";
    public static final int DB_VERSION = 1003;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(T_USER.CREATE);
        db.execSQL(T_GAME.CREATE);
        db.execSQL(T_DOWNLOAD.CREATE);
        // T_USER.CREATE is the base schema; the steps add the later columns.
        onUpgrade(db, 1000, DB_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 1001) {
            db.execSQL(T_USER.UP_V1001_1);
            db.execSQL(T_USER.UP_V1001_2);
        }
        if (oldVersion < 1002) {
            db.execSQL(T_USER.UP_V1002_1);
            db.execSQL(T_USER.UP_V1002_2);
        }
        if (oldVersion < 1003) {
            for (String sql : T_USER.UP_V1003) {
                db.execSQL(sql);
            }
        }
    }
}
