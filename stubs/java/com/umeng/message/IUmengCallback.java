/*
 * Stand-in for the Umeng push SDK's IUmengCallback: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package com.umeng.message;

/**
 * Answer to PushAgent.enable and disable.
 */
public interface IUmengCallback {
    void onSuccess();

    void onFailure(String errCode, String errDesc);
}
