/*
 * Names the SQLite game table and its columns and builds its CREATE statement from those names.
 * Code that queries the table can then share the column names with the schema.
 */
package com.lanrenia.mgame.data.table;

import android.provider.BaseColumns;

/**
 * @describe： 游戏表
 */

public final class T_GAME implements BaseColumns {
    public static final String TABLE = "T_GAME";
    /** 游戏ID */
    public static final String APPID = "APPID";
    /** 包名 */
    public static final String PKGNAME = "PKGNAME";
    /** 游戏名称 */
    public static final String APPNAME = "APPNAME";
    /** 游戏ICON */
    public static final String APPICON = "APPICON";
    /** 软件大小 */
    public static final String APPSIZE = "APPSIZE";
    /** 下载地址 */
    public static final String DOWNLOADURL = "DOWNLOADURL";
    /** APPICON-二进制 */
    public static final String APPICON_BIN = "APPICON_BIN";
    /**
     * APPID, a text key, identifies each game, so inserting a second row with the same APPID
     * breaks the primary key. The icon is kept twice: as text in APPICON and as raw bytes in the
     * APPICON_BIN blob.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS "+TABLE + " " +
            "("+
            APPID + " TEXT PRIMARY KEY" + ", " +
            PKGNAME + " TEXT" + ", " +
            APPNAME + " TEXT"+ ", " +
            APPICON + " TEXT"+ ", " +
            APPSIZE + " TEXT"+ ", " +
            DOWNLOADURL + " TEXT"+ ", " +
            APPICON_BIN + " BLOB"+
            ")";
    public static final String SELECT = "" ;


}
