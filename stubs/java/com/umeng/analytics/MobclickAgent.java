/*
 * Stand-in for the Umeng analytics 6.x SDK's MobclickAgent: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends nothing: it keeps what it is told (settings, the configured app key and channel, session
 * and page calls, events) so that tests can read it through the static getters, and
 * {@link #reset()} forgets it.
 */
public class MobclickAgent {

    private static String sAppKey;
    private static String sChannel;
    private static EScenarioType sScenarioType;
    private static boolean sStarted;
    private static boolean sDebugMode;
    private static boolean sActivityDurationTrack = true;
    private static boolean sCatchUncaughtExceptions = true;
    private static boolean sEncrypt;
    private static final List<String> sSessionLog = new ArrayList<>();
    private static final List<String> sPageLog = new ArrayList<>();
    private static final List<Event> sEvents = new ArrayList<>();

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static class UMAnalyticsConfig {
        final String mAppKey;
        final String mChannel;
        final EScenarioType mScenarioType;

        /**
         * The context is ignored and only the key, channel and scenario are kept, whereas the
         * SDK's config also takes its context from here.
         */
        public UMAnalyticsConfig(Context context, String appKey, String channel, EScenarioType scenarioType) {
            mAppKey = appKey;
            mChannel = channel;
            mScenarioType = scenarioType;
        }
    }

    /**
     * One recorded event. Fields the call did not give are null (value 0).
     */
    public static class Event {
        public final String id;
        public final List<String> keyPath;
        public final String label;
        public final Map<String, String> map;
        public final int value;

        Event(String id, List<String> keyPath, String label, Map<String, String> map, int value) {
            this.id = id;
            this.keyPath = keyPath == null ? null : Collections.unmodifiableList(new ArrayList<>(keyPath));
            this.label = label;
            this.map = map == null ? null : Collections.unmodifiableMap(new HashMap<>(map));
            this.value = value;
        }
    }

    public static synchronized void startWithConfigure(UMAnalyticsConfig config) {
        sAppKey = config.mAppKey;
        sChannel = config.mChannel;
        sScenarioType = config.mScenarioType;
        sStarted = true;
    }

    public static synchronized void setScenarioType(Context context, EScenarioType scenarioType) {
        sScenarioType = scenarioType;
    }

    public static synchronized void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static synchronized void openActivityDurationTrack(boolean track) {
        sActivityDurationTrack = track;
    }

    public static synchronized void setCatchUncaughtExceptions(boolean catchExceptions) {
        sCatchUncaughtExceptions = catchExceptions;
    }

    public static synchronized void enableEncrypt(boolean encrypt) {
        sEncrypt = encrypt;
    }

    /**
     * Logged as "onResume " + the context's class name.
     */
    public static synchronized void onResume(Context context) {
        sSessionLog.add("onResume " + context.getClass().getName());
    }

    /**
     * Logged as "onPause " + the context's class name.
     */
    public static synchronized void onPause(Context context) {
        sSessionLog.add("onPause " + context.getClass().getName());
    }

    /**
     * Logged as "onPageStart " + page name.
     */
    public static synchronized void onPageStart(String pageName) {
        sPageLog.add("onPageStart " + pageName);
    }

    /**
     * Logged as "onPageEnd " + page name.
     */
    public static synchronized void onPageEnd(String pageName) {
        sPageLog.add("onPageEnd " + pageName);
    }

    /**
     * Each onEvent and onEventValue overload ignores its context and only stores the event for
     * getEvents, whereas the SDK queues it to be uploaded to Umeng's servers.
     */
    public static synchronized void onEvent(Context context, String eventId, String label) {
        sEvents.add(new Event(eventId, null, label, null, 0));
    }

    public static synchronized void onEvent(Context context, List<String> keyPath, int value, String label) {
        sEvents.add(new Event(null, keyPath, label, null, value));
    }

    public static synchronized void onEvent(Context context, String eventId, Map<String, String> map) {
        sEvents.add(new Event(eventId, null, null, map, 0));
    }

    public static synchronized void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        sEvents.add(new Event(eventId, null, null, map, value));
    }

    // region ---------- for tests ----------

    public static synchronized String getAppKey() {
        return sAppKey;
    }

    public static synchronized String getChannel() {
        return sChannel;
    }

    public static synchronized EScenarioType getScenarioType() {
        return sScenarioType;
    }

    public static synchronized boolean isStarted() {
        return sStarted;
    }

    public static synchronized boolean isDebugMode() {
        return sDebugMode;
    }

    public static synchronized boolean isActivityDurationTrack() {
        return sActivityDurationTrack;
    }

    public static synchronized boolean isCatchUncaughtExceptions() {
        return sCatchUncaughtExceptions;
    }

    public static synchronized boolean isEncrypt() {
        return sEncrypt;
    }

    public static synchronized List<String> getSessionLog() {
        return new ArrayList<>(sSessionLog);
    }

    public static synchronized List<String> getPageLog() {
        return new ArrayList<>(sPageLog);
    }

    public static synchronized List<Event> getEvents() {
        return new ArrayList<>(sEvents);
    }

    public static synchronized void reset() {
        sAppKey = null;
        sChannel = null;
        sScenarioType = null;
        sStarted = false;
        sDebugMode = false;
        sActivityDurationTrack = true;
        sCatchUncaughtExceptions = true;
        sEncrypt = false;
        sSessionLog.clear();
        sPageLog.clear();
        sEvents.clear();
    }

    // endregion
}
