/*
 * Stand-in for the Umeng push SDK's UTrack: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package com.umeng.message;

/**
 * Holds the alias callback type.
 */
public class UTrack {

    private UTrack() {
    }

    /**
     * Answer to PushAgent.addAlias.
     */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
