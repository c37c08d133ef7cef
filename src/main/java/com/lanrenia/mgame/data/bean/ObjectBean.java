package com.lanrenia.mgame.data.bean;

/**
 * Server envelope with one object: {"ret": int, "msg": string, "data": T}.
 * Used raw as well; data then holds whatever Gson makes of the JSON (a LinkedTreeMap for an object).
 */
public class ObjectBean<T> {

    private int ret;
    private String msg;
    public T data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
