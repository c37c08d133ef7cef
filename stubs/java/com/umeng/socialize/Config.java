/*
 * Stand-in for the Umeng share SDK's Config: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package com.umeng.socialize;

/**
 * Share SDK switches.
 */
public class Config {
    /**
     * Debug logging; the stand-in logs nothing either way.
     */
    public static boolean DEBUG = false;
}
