/*
 * Holds the reply's messages; getList gives null until the field is filled.
 */
package com.lanrenia.mgame.data.bean;

import java.util.List;

/**
 * Reply of member/getMessageList.
 */
public class MsgListBean {

    private List<MsgBean> list;

    public List<MsgBean> getList() {
        return list;
    }
}
