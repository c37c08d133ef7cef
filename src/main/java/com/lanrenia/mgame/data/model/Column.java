package com.lanrenia.mgame.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A column row: its name and one piece (an activity with pictures and a game). type picks the row
 * layout: 1 one picture, 2 three pictures.
 */
public class Column implements MultiItemEntity {

    private int type;
    private String columnname;
    private Active piece;

    @Override
    public int getItemType() {
        return type;
    }

    public String getColumnName() {
        return columnname;
    }

    public Active getPiece() {
        return piece;
    }

    @Override
    public String toString() {
        return "Column{" +
                "type=" + type +
                ", columnname='" + columnname + '\'' +
                '}';
    }
}
