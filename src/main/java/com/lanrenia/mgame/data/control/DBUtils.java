/*
 * Process-wide holder that opens one DBHelper over a DatabaseContext and keeps its writable and
 * readable SQLiteDatabase handles until closeDB closes both. The instance is created on the first
 * getInstance(Context) call, and the no-argument getInstance returns null before that.
 */
package com.lanrenia.mgame.data.control;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanrenia.android.data.sqlite.DatabaseContext;
import com.lanrenia.mgame.data.model.UserInfo;

public class DBUtils {
    private static DBUtils mInstance;
    private Context mContext;
    private DBHelper mDBHelper;
    private SQLiteDatabase mReadableDB, mWritableDB;
    public static final String TAG = "DBUtils";
    public static final boolean ENCRYPTED = false;
    public static DBUtils getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DBUtils.class) {
                if (mInstance == null) {
                    mInstance = new DBUtils(context);
                }
            }
        }

        return mInstance;
    }

    public static DBUtils getInstance() {
        return mInstance;
    }

    private DBUtils(Context context) {
        mContext = context;
        DatabaseContext dbContext = new DatabaseContext(context);
        mDBHelper = new DBHelper(dbContext);
        // Both handles are opened in the constructor, so the first getInstance(Context) call opens
        // or creates the database file.
        mWritableDB = mDBHelper.getWritableDatabase();
        mReadableDB = mDBHelper.getReadableDatabase();
    }

    public void closeDB() {
        mWritableDB.close();
        mReadableDB.close();
    }

    private void replaceUser(UserInfo model) {
    }

}
