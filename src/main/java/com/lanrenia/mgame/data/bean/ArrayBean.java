package com.lanrenia.mgame.data.bean;

import java.util.List;

/**
 * Server envelope with a list: {"ret": int, "msg": string, "data": [T, ...]}.
 * data stays null when the key is absent.
 */
public class ArrayBean<T> {

    private int ret;
    private String msg;
    public List<T> data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
