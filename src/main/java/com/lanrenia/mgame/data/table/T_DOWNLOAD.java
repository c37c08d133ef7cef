/*
 * Names the SQLite download table and its columns and builds its CREATE statement from those
 * names. Each row is one game download, with icon, name, download address, local storage path and
 * a numeric status.
 */
package com.lanrenia.mgame.data.table;

import android.provider.BaseColumns;

/**
 * @describe： 下载表
 * <p>
 * 游戏下载保存本地下载表，对应字段ID+游戏名称+游戏ICON+下载地址+本地存储路径+下载状态
 */

public final class T_DOWNLOAD implements BaseColumns {
    public static final String TABLE = "T_DOWNLOAD";
    public static final String ID = "ID";
    public static final String ICONURL = "ICONURL";
    public static final String NAME = "NAME";
    public static final String DOWNLOADURL = "DOWNLOADURL";
    /*** 本地存储路径 */
    public static final String STORAGEPATH = "STORAGEPATH";
    public static final String STATUS = "STATUS";
    /**
     * Because ID is INTEGER PRIMARY KEY, SQLite makes it the rowid, so a row inserted without an
     * ID gets the next number. IF NOT EXISTS lets the statement be run again on a database that
     * already has the table.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE + " " +
            "(" +
            ID + " INTEGER PRIMARY KEY" + ", " +
            ICONURL + " TEXT" + ", " +
            NAME + " TEXT" + ", " +
            DOWNLOADURL + " TEXT" + ", " +
            STORAGEPATH + " TEXT" + ", " +
            STATUS + " INTEGER" +
            ")";
    public static final String SELECT = "";

}
