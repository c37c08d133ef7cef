/*
 * Stand-in for the Umeng push SDK's IUmengRegisterCallback: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package com.umeng.message;

/**
 * Answer to PushAgent.register.
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
