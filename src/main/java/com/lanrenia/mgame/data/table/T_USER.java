/*
 * Names the SQLite user table and gives its CREATE statement, plus ALTER TABLE statements that add
 * later columns in three groups: V1001, V1002 and V1003. A database made by CREATE alone has only
 * seven columns and reaches the full set once every upgrade statement has run. Because all
 * statements are built from the column constants, renaming a constant changes the schema text too.
 */
package com.lanrenia.mgame.data.table;

import android.provider.BaseColumns;

/**
 * @describe： 用户表
 */

public final class T_USER implements BaseColumns {
    public static final String TABLE = "T_USER";
    public static final String ID = "ID";
    public static final String UID = "UID";
    /** true 游客、false 注册用户 */
    @Deprecated
    private static final String ISTOURIST = "ISTOURIST";
    /** 账号 */
    public static final String USERNAME = "USERNAME";
    /** 前人信息 prinfo */
    public static final String PRINFO = "PRINFO";
    public static final String NICKNAME = "NICKNAME";
    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    /** 最后登录时间 */
    public static final String LAST_LOGIN_TIME = "LAST_LOGIN_TIME";
    /**
     * With AUTOINCREMENT, SQLite never reuses the ID of a deleted row. UID is UNIQUE, so a second
     * row with the same UID is rejected on insert. NVARCHAR gets text affinity.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE + " " +
            "(" +
            ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + ", " +
            UID + " TEXT UNIQUE" + ", " +
            USERNAME + " TEXT" + ", " +
            PRINFO + " TEXT" + ", " +
            NICKNAME + " NVARCHAR" + ", " +
            ACCESS_TOKEN + " TEXT" + ", " +
            LAST_LOGIN_TIME + " INTEGER" +
            ")";
    public static final String SELECT = "";

    /**
     * 添加 手机号 字段
     */
    public static final String PHONE = "PHONE";
    public static final String PHONE_TYPE = "PHONE_TYPE";
    /**
     * SQLite gives CHAR(11) text affinity and does not enforce the length. Adding a column that
     * already exists fails, so each ALTER can run only once per database.
     */
    public static final String UP_V1001_1 = "ALTER TABLE " + TABLE + " ADD COLUMN " + PHONE + " CHAR(11)";
    public static final String UP_V1001_2 = "ALTER TABLE " + TABLE + " ADD COLUMN " + PHONE_TYPE + " TEXT";

    /**
     * 添加 ACCOUNT_TYPE 字段
     */
    public static final String ACCOUNT_TYPE = "ACCOUNT_TYPE";
    public static final String IDCARD = "IDCARD";
    public static final String UP_V1002_1 = "ALTER TABLE " + TABLE + " ADD COLUMN " + ACCOUNT_TYPE + " INTEGER";
    public static final String UP_V1002_2 = "ALTER TABLE " + TABLE + " ADD COLUMN " + IDCARD + " TEXT";


    public static final String AVATAR = "AVATAR";
    public static final String AVATAR_BIN = "AVATAR_BIN";
    public static final String BIRTHDAY = "BIRTHDAY";
    public static final String GENDER = "GENDER";
    public static final String MONEY = "MONEY";
    public static final String POINT = "POINT";
    public static final String EXP = "EXP";
    public static final String SIGNATURE = "SIGNATURE";
    public static final String PROVINCE = "PROVINCE";
    public static final String CITY = "CITY";
    /**
     * There are ten ALTER strings, one per column, since each ADD COLUMN statement adds a single
     * column. The trailing comma adds no element.
     */
    public static final String[] UP_V1003 = {
            "ALTER TABLE " + TABLE + " ADD COLUMN " + AVATAR + " TEXT",
            "ALTER TABLE " + TABLE + " ADD COLUMN " + AVATAR_BIN + " BLOB",
            "ALTER TABLE " + TABLE + " ADD COLUMN " + BIRTHDAY + " TEXT",
            "ALTER TABLE " + TABLE + " ADD COLUMN " + GENDER + " TEXT",
            "ALTER TABLE " + TABLE + " ADD COLUMN " + MONEY + " REAL",
            "ALTER TABLE " + TABLE + " ADD COLUMN " + POINT + " INTEGER",
            "ALTER TABLE " + TABLE + " ADD COLUMN " + EXP + " INTEGER",
            "ALTER TABLE " + TABLE + " ADD COLUMN " + SIGNATURE + " TEXT",
            "ALTER TABLE " + TABLE + " ADD COLUMN " + PROVINCE + " TEXT",
            "ALTER TABLE " + TABLE + " ADD COLUMN " + CITY + " TEXT",

    };

}
