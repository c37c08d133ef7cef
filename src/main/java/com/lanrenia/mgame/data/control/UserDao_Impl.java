/*
 * Keeps a user record in the USER table through Room. insertUser writes a whole UserInfo with
 * INSERT OR REPLACE inside a transaction, and deleteAllUsers clears the table with a reusable
 * statement. getUser returns a Flowable that reruns a one-row query whenever Room reports a change
 * to USER. The constructor builds both statements once, and the methods share them with the given
 * database. For inserts, bind positions must follow the column list; reads go by column name, so
 * order does not matter there.
 */
package com.lanrenia.mgame.data.control;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.lanrenia.mgame.data.model.UserInfo;

import io.reactivex.Flowable;

import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.util.concurrent.Callable;

/**
 * Needs a RoomDatabase whose schema has the USER table; all three operations run on it.
 */
public class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  /**
   * Compiled once and reused by every insertUser call. Room makes a fresh statement only when
   * another thread holds the shared one.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserInfo;

  /**
   * Every acquire must be matched by a release, as deleteAllUsers does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUsers;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Columns are bound in the order of the USER table that AppDatabase_Impl creates. REPLACE
    // overwrites the row with the same USERID.
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // Twenty-five columns and twenty-five placeholders. Bind position n fills the nth column
        // listed, so 24 is AVATAR_BIN and 25 is OPEN_TOKEN. A new column needs a name here, a ?
        // and a bind call at the same position.
        return "INSERT OR REPLACE INTO `USER`(`USERID`,`USERNAME`,`NICKNAME`,`PHONE`,`PHONE_STATUS`,`EMAIL`,`EMAIL_STATUS`,`BIRTHDAY`,`GENDER`,`IDCARD`,`SHOW_NAME`,`MONEY`,`POINT`,`EXPERIENCE`,`AVATAR`,`PROVINCE`,`CITY`,`SIGNATURE`,`FOLLOW_GAME`,`ACCESS_TOKEN`,`PRINFO`,`LAST_LOGIN_TIME`,`ACCOUNT_TYPE`,`AVATAR_BIN`,`OPEN_TOKEN`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // Null values are bound as SQL NULL because binding a null string throws. A user with no
        // email therefore stores NULL at position 6 and reads back as null.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
        // Bound as a number with no null check, while EMAIL_STATUS at position 7 is a string
        // column.
        stmt.bindLong(5, value.getPhoneStatus());
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getEmailStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmailStatus());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBirthday());
        }
        if (value.getGender() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGender());
        }
        if (value.getIdcard() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIdcard());
        }
        if (value.getShowName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getShowName());
        }
        if (value.getMoney() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMoney());
        }
        if (value.getPoint() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPoint());
        }
        if (value.getExperience() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExperience());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAvatar());
        }
        if (value.getProvince() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getProvince());
        }
        if (value.getCity() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCity());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSignature());
        }
        // FOLLOW_GAME, LAST_LOGIN_TIME and ACCOUNT_TYPE are likewise bound as numbers without null
        // checks.
        stmt.bindLong(19, value.getFollowGame());
        if (value.getAccessToken() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAccessToken());
        }
        if (value.getPrinfo() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPrinfo());
        }
        stmt.bindLong(22, value.getLastLoginTime());
        stmt.bindLong(23, value.getAccountType());
        if (value.getAvatarBin() == null) {
          stmt.bindNull(24);
        } else {
          // The avatar bytes are stored as a blob in the same row.
          stmt.bindBlob(24, value.getAvatarBin());
        }
        if (value.getOpentoken() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getOpentoken());
        }
      }
    };
    // Has no WHERE clause, so each run removes every row of USER.
    this.__preparedStmtOfDeleteAllUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM USER";
        return _query;
      }
    };
  }

  @Override
  public void insertUser(UserInfo user) {
    // If insert throws, setTransactionSuccessful is skipped, endTransaction rolls the write back
    // and the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfo.insert(user);
      // Room's invalidation tracker sees the committed change to USER after endTransaction, and so
      // reruns getUser's query for its subscribers.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllUsers() {
    // The statement is taken before the transaction and handed back in finally after it ends, so a
    // failed delete still frees it for the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUsers.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows is ignored; on an empty table it is 0 and nothing else changes.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllUsers.release(_stmt);
    }
  }

  @Override
  public Flowable<UserInfo> getUser() {
    // At most one row is read, so subscribers see a single user whatever USER holds.
    final String _sql = "SELECT * FROM USER LIMIT 1";
    // A pooled query with no arguments. It is kept for the Flowable's whole life and released in
    // finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs again after every change to USER. An empty table emits nothing.
    return RxRoom.createFlowable(__db, new String[]{"USER"}, new Callable<UserInfo>() {
      @Override
      public UserInfo call() throws Exception {
        // Each rerun queries afresh with the same statement, so every emission is a newly built
        // UserInfo.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indexes are looked up by name. getColumnIndexOrThrow throws IllegalArgumentException
          // when a column is missing, so a table without, say, OPEN_TOKEN makes every query fail.
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("USERID");
          final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("USERNAME");
          final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("NICKNAME");
          final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("PHONE");
          final int _cursorIndexOfPhoneStatus = _cursor.getColumnIndexOrThrow("PHONE_STATUS");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("EMAIL");
          final int _cursorIndexOfEmailStatus = _cursor.getColumnIndexOrThrow("EMAIL_STATUS");
          final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("BIRTHDAY");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("GENDER");
          final int _cursorIndexOfIdcard = _cursor.getColumnIndexOrThrow("IDCARD");
          final int _cursorIndexOfShowName = _cursor.getColumnIndexOrThrow("SHOW_NAME");
          final int _cursorIndexOfMoney = _cursor.getColumnIndexOrThrow("MONEY");
          final int _cursorIndexOfPoint = _cursor.getColumnIndexOrThrow("POINT");
          final int _cursorIndexOfExperience = _cursor.getColumnIndexOrThrow("EXPERIENCE");
          final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("AVATAR");
          final int _cursorIndexOfProvince = _cursor.getColumnIndexOrThrow("PROVINCE");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("CITY");
          final int _cursorIndexOfSignature = _cursor.getColumnIndexOrThrow("SIGNATURE");
          final int _cursorIndexOfFollowGame = _cursor.getColumnIndexOrThrow("FOLLOW_GAME");
          final int _cursorIndexOfAccessToken = _cursor.getColumnIndexOrThrow("ACCESS_TOKEN");
          final int _cursorIndexOfPrinfo = _cursor.getColumnIndexOrThrow("PRINFO");
          final int _cursorIndexOfLastLoginTime = _cursor.getColumnIndexOrThrow("LAST_LOGIN_TIME");
          final int _cursorIndexOfAccountType = _cursor.getColumnIndexOrThrow("ACCOUNT_TYPE");
          final int _cursorIndexOfAvatarBin = _cursor.getColumnIndexOrThrow("AVATAR_BIN");
          final int _cursorIndexOfOpentoken = _cursor.getColumnIndexOrThrow("OPEN_TOKEN");
          final UserInfo _result;
          // moveToFirst is false on an empty table, so the callable returns null and builds no
          // UserInfo.
          if(_cursor.moveToFirst()) {
            _result = new UserInfo();
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            _result.setUserName(_tmpUserName);
            final String _tmpNickName;
            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            _result.setNickName(_tmpNickName);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _result.setPhone(_tmpPhone);
            final int _tmpPhoneStatus;
            // Android's SQLite cursor reads a NULL column as 0 through getInt, so a stored NULL
            // status comes back as 0 rather than null.
            _tmpPhoneStatus = _cursor.getInt(_cursorIndexOfPhoneStatus);
            _result.setPhoneStatus(_tmpPhoneStatus);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _result.setEmail(_tmpEmail);
            final String _tmpEmailStatus;
            _tmpEmailStatus = _cursor.getString(_cursorIndexOfEmailStatus);
            _result.setEmailStatus(_tmpEmailStatus);
            final String _tmpBirthday;
            _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
            _result.setBirthday(_tmpBirthday);
            final String _tmpGender;
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
            _result.setGender(_tmpGender);
            final String _tmpIdcard;
            _tmpIdcard = _cursor.getString(_cursorIndexOfIdcard);
            _result.setIdcard(_tmpIdcard);
            final String _tmpShowName;
            _tmpShowName = _cursor.getString(_cursorIndexOfShowName);
            _result.setShowName(_tmpShowName);
            final String _tmpMoney;
            _tmpMoney = _cursor.getString(_cursorIndexOfMoney);
            _result.setMoney(_tmpMoney);
            final String _tmpPoint;
            _tmpPoint = _cursor.getString(_cursorIndexOfPoint);
            _result.setPoint(_tmpPoint);
            final String _tmpExperience;
            _tmpExperience = _cursor.getString(_cursorIndexOfExperience);
            _result.setExperience(_tmpExperience);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _result.setAvatar(_tmpAvatar);
            final String _tmpProvince;
            _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
            _result.setProvince(_tmpProvince);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _result.setCity(_tmpCity);
            final String _tmpSignature;
            _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
            _result.setSignature(_tmpSignature);
            final int _tmpFollowGame;
            _tmpFollowGame = _cursor.getInt(_cursorIndexOfFollowGame);
            _result.setFollowGame(_tmpFollowGame);
            final String _tmpAccessToken;
            _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
            _result.setAccessToken(_tmpAccessToken);
            final String _tmpPrinfo;
            _tmpPrinfo = _cursor.getString(_cursorIndexOfPrinfo);
            _result.setPrinfo(_tmpPrinfo);
            final long _tmpLastLoginTime;
            // As with the int columns, a NULL time reads as 0.
            _tmpLastLoginTime = _cursor.getLong(_cursorIndexOfLastLoginTime);
            _result.setLastLoginTime(_tmpLastLoginTime);
            final int _tmpAccountType;
            _tmpAccountType = _cursor.getInt(_cursorIndexOfAccountType);
            _result.setAccountType(_tmpAccountType);
            final byte[] _tmpAvatarBin;
            // getBlob gives null for a NULL column, which matches the null bound on insert.
            _tmpAvatarBin = _cursor.getBlob(_cursorIndexOfAvatarBin);
            _result.setAvatarBin(_tmpAvatarBin);
            final String _tmpOpentoken;
            _tmpOpentoken = _cursor.getString(_cursorIndexOfOpentoken);
            _result.setOpentoken(_tmpOpentoken);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally so a failed read still frees the cursor.
          _cursor.close();
        }
      }

      // Releasing the pooled query is tied to garbage collection of the callable, not to
      // unsubscribing from the Flowable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
