/*
 * Concrete Room database that creates, opens and checks the SQLite file holding the single USER
 * table, and hands out the UserDao. createOpenHelper wires up a RoomOpenHelper. Its delegate
 * creates the tables on first open and compares the live schema with the expected one after
 * migration. On open it records the database and starts the invalidation tracker watching USER, so
 * observable queries re-run after writes.
 */
package com.lanrenia.mgame.data.control;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Written at most once by userDao(). It is volatile so that the unlocked first check sees a
   * fully built DAO.
   */
  private volatile UserDao _userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate version 3 must equal @Database(version = 3). The identity string passed at the
    // end must equal the one written into room_master_table, so a file built from a different
    // schema is detected on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags must match the list in validateMigration, because a
        // migrated database is compared against that list.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `USER` (`USERID` TEXT NOT NULL, `USERNAME` TEXT, `NICKNAME` TEXT, `PHONE` TEXT, `PHONE_STATUS` INTEGER NOT NULL, `EMAIL` TEXT, `EMAIL_STATUS` TEXT, `BIRTHDAY` TEXT, `GENDER` TEXT, `IDCARD` TEXT, `SHOW_NAME` TEXT, `MONEY` TEXT, `POINT` TEXT, `EXPERIENCE` TEXT, `AVATAR` TEXT, `PROVINCE` TEXT, `CITY` TEXT, `SIGNATURE` TEXT, `FOLLOW_GAME` INTEGER NOT NULL, `ACCESS_TOKEN` TEXT, `PRINFO` TEXT, `LAST_LOGIN_TIME` INTEGER NOT NULL, `ACCOUNT_TYPE` INTEGER NOT NULL, `AVATAR_BIN` BLOB, `OPEN_TOKEN` TEXT, PRIMARY KEY(`USERID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"23b1d70b59a993f05f82a5291a8ff199\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only USER. room_master_table stays, and createAllTables rewrites its identity row
        // with INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `USER`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database and the tracker are set up before any user callbacks run, so queries made
        // inside a callback work.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column gives the name, declared type, not-null flag and primary-key position. Only
        // USERID has position 1, matching PRIMARY KEY(`USERID`).
        final HashMap<String, TableInfo.Column> _columnsUSER = new HashMap<String, TableInfo.Column>(25);
        _columnsUSER.put("USERID", new TableInfo.Column("USERID", "TEXT", true, 1));
        _columnsUSER.put("USERNAME", new TableInfo.Column("USERNAME", "TEXT", false, 0));
        _columnsUSER.put("NICKNAME", new TableInfo.Column("NICKNAME", "TEXT", false, 0));
        _columnsUSER.put("PHONE", new TableInfo.Column("PHONE", "TEXT", false, 0));
        _columnsUSER.put("PHONE_STATUS", new TableInfo.Column("PHONE_STATUS", "INTEGER", true, 0));
        _columnsUSER.put("EMAIL", new TableInfo.Column("EMAIL", "TEXT", false, 0));
        _columnsUSER.put("EMAIL_STATUS", new TableInfo.Column("EMAIL_STATUS", "TEXT", false, 0));
        _columnsUSER.put("BIRTHDAY", new TableInfo.Column("BIRTHDAY", "TEXT", false, 0));
        _columnsUSER.put("GENDER", new TableInfo.Column("GENDER", "TEXT", false, 0));
        _columnsUSER.put("IDCARD", new TableInfo.Column("IDCARD", "TEXT", false, 0));
        _columnsUSER.put("SHOW_NAME", new TableInfo.Column("SHOW_NAME", "TEXT", false, 0));
        _columnsUSER.put("MONEY", new TableInfo.Column("MONEY", "TEXT", false, 0));
        _columnsUSER.put("POINT", new TableInfo.Column("POINT", "TEXT", false, 0));
        _columnsUSER.put("EXPERIENCE", new TableInfo.Column("EXPERIENCE", "TEXT", false, 0));
        _columnsUSER.put("AVATAR", new TableInfo.Column("AVATAR", "TEXT", false, 0));
        _columnsUSER.put("PROVINCE", new TableInfo.Column("PROVINCE", "TEXT", false, 0));
        _columnsUSER.put("CITY", new TableInfo.Column("CITY", "TEXT", false, 0));
        _columnsUSER.put("SIGNATURE", new TableInfo.Column("SIGNATURE", "TEXT", false, 0));
        _columnsUSER.put("FOLLOW_GAME", new TableInfo.Column("FOLLOW_GAME", "INTEGER", true, 0));
        _columnsUSER.put("ACCESS_TOKEN", new TableInfo.Column("ACCESS_TOKEN", "TEXT", false, 0));
        _columnsUSER.put("PRINFO", new TableInfo.Column("PRINFO", "TEXT", false, 0));
        _columnsUSER.put("LAST_LOGIN_TIME", new TableInfo.Column("LAST_LOGIN_TIME", "INTEGER", true, 0));
        _columnsUSER.put("ACCOUNT_TYPE", new TableInfo.Column("ACCOUNT_TYPE", "INTEGER", true, 0));
        _columnsUSER.put("AVATAR_BIN", new TableInfo.Column("AVATAR_BIN", "BLOB", false, 0));
        _columnsUSER.put("OPEN_TOKEN", new TableInfo.Column("OPEN_TOKEN", "TEXT", false, 0));
        // No foreign keys or indices are expected. Adding either to the table without listing it
        // here makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUSER = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUSER = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUSER = new TableInfo("USER", _columnsUSER, _foreignKeysUSER, _indicesUSER);
        // Reads the live table's columns, keys and indices. Any difference throws below and stops
        // the open, for example a migration that leaves PHONE_STATUS nullable.
        final TableInfo _existingUSER = TableInfo.read(_db, "USER");
        if (! _infoUSER.equals(_existingUSER)) {
          throw new IllegalStateException("Migration didn't properly handle USER(com.lanrenia.mgame.data.model.UserInfo).\n"
                  + " Expected:\n" + _infoUSER + "\n"
                  + " Found:\n" + _existingUSER);
        }
      }
    }, "23b1d70b59a993f05f82a5291a8ff199");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only USER is observed. A write to it marks queries over USER, such as UserDao.getUser, to be
    // run again.
    return new InvalidationTracker(this, "USER");
  }

  @Override
  public void clearAllTables() {
    // Empties USER inside one transaction; the checkpoint and VACUUM then give the space back.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `USER`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally, so a failed DELETE is rolled back rather than left open,
      // and the checkpoint still runs.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when the caller already holds
      // an outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao userDao() {
    // Fast path that returns the cached DAO without locking. The second null check under the lock
    // stops two threads from each building a DAO.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
