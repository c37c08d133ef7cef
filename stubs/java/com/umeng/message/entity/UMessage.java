/*
 * Stand-in for the Umeng push SDK's entity.UMessage: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package com.umeng.message.entity;

/**
 * A push message. A test fills the fields and hands it to PushAgent.deliver or click.
 */
public class UMessage {
    /**
     * Custom content; this app puts the class name of the activity to open here.
     */
    public String custom;
    /**
     * Notification style; this app builds its own layout for 1.
     */
    public int builder_id;
    public String title;
    public String text;
    public String ticker;
}
