/*
 * Stand-in for the Umeng share SDK's media.UMWeb: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package com.umeng.socialize.media;

/**
 * A web page shared by its link.
 */
public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        super(url);
    }
}
