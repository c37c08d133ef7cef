package com.lanrenia.mgame.data.bean;

/**
 * Reply of member/avatar. No caller reads it yet, so it holds no fields.
 */
public class UploadAvatarBean {
}
