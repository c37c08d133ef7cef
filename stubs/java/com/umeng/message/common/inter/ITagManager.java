/*
 * Stand-in for the Umeng push SDK's common.inter.ITagManager: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package com.umeng.message.common.inter;

/**
 * Holds the result type of tag calls.
 */
public interface ITagManager {

    /**
     * Result handed to TagManager.TCallBack; carries nothing in the stand-in.
     */
    class Result {
    }
}
