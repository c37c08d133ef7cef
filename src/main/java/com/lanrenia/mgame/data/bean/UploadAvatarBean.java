package com.lanrenia.mgame.data.bean;

/**
 * Reply of member/avatar: the address of the uploaded avatar.
 */
public class UploadAvatarBean {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
