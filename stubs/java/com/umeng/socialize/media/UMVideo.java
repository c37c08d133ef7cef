/*
 * Stand-in for the Umeng share SDK's media.UMVideo: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package com.umeng.socialize.media;

/**
 * A video shared by its link.
 */
public class UMVideo extends BaseMediaObject {

    public UMVideo(String url) {
        super(url);
    }
}
