/*
 * Exercises the two local stores against the Robolectric application. The Room-backed UserDao
 * round-trips, replaces and deletes a UserInfo, and every DAO write is pushed to the io scheduler
 * and awaited. DBUtils is shown to create the SQLite file that DBHelper names, which the test
 * checks by reopening that file read-only. The count helper and the column reader query the
 * database directly, so they see the stored rows whatever the DAO returns.
 */
package com.lanrenia.mgame.data.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrenia.android.data.sqlite.DatabaseContext;
import com.lanrenia.mgame.data.model.UserInfo;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalStorageTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Reads one column of every remaining row into a list and then closes the cursor, so callers
     * pass a fresh cursor and must not use it afterwards; an empty result gives an empty list.
     */
    private static List<String> column(Cursor cursor, int index) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(index));
        }
        cursor.close();
        return values;
    }

    @Test
    public void theRoomDatabaseKeepsReplacesAndDeletesTheUser() {
        final UserDao dao = AppDatabase.getInstance(mApp).userDao();
        final UserInfo user = new UserInfo();
        user.setUserId("u1");
        user.setUserName("player1");
        user.setAccessToken("token-1");
        user.setAccountType(2);
        user.setAvatarBin(new byte[]{1, 2, 3});
        // Room refuses the main thread
        Completable.fromAction(() -> dao.insertUser(user)).subscribeOn(Schedulers.io()).blockingAwait();
        UserInfo back = dao.getUser().blockingFirst();
        assertEquals("player1", back.getUserName());
        assertEquals("token-1", back.getAccessToken());
        assertEquals(2, back.getAccountType());
        assertArrayEquals(new byte[]{1, 2, 3}, back.getAvatarBin());

        // Inserting the same object again with only the name changed must replace the stored row
        // rather than add one, which count() confirms by still returning 1.
        user.setUserName("player2");
        Completable.fromAction(() -> dao.insertUser(user)).subscribeOn(Schedulers.io()).blockingAwait();
        assertEquals(1, count());
        assertEquals("player2", dao.getUser().blockingFirst().getUserName());

        Completable.fromAction(dao::deleteAllUsers).subscribeOn(Schedulers.io()).blockingAwait();
        assertEquals(0, count());
    }

    /**
     * Counts USER rows with raw SQL on the io scheduler, for the same main-thread reason as the
     * DAO writes; moveToFirst always finds a row because COUNT(*) returns one even for an empty
     * table.
     */
    private int count() {
        return Single.fromCallable(() -> {
            Cursor cursor = AppDatabase.getInstance(mApp).query("SELECT COUNT(*) FROM USER", null);
            cursor.moveToFirst();
            int n = cursor.getInt(0);
            cursor.close();
            return n;
        }).subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void dbUtilsCreatesTheLocalTablesWithEveryUserColumn() {
        DBUtils.getInstance(mApp);

        // DatabaseContext decides where the database file lives, so the path is taken from it
        // rather than from the application, and opening it read-only inspects what DBUtils wrote
        // without changing it.
        String path = new DatabaseContext(mApp).getDatabasePath(DBHelper.DB_NAME).getPath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(DBHelper.DB_VERSION, db.getVersion());
        // containsAll rather than equality, because sqlite_master may list further tables besides
        // these three; in table_info results, column 1 is the column name.
        assertTrue(column(db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null), 0)
                .containsAll(List.of("T_USER", "T_GAME", "T_DOWNLOAD")));
        assertTrue(column(db.rawQuery("PRAGMA table_info(T_USER)", null), 1)
                .containsAll(List.of("UID", "PHONE", "ACCOUNT_TYPE", "IDCARD", "AVATAR_BIN", "CITY")));
        db.close();
    }
}
