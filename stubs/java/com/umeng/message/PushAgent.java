/*
 * Stand-in for the Umeng push SDK's PushAgent: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * No network: registering answers at once with a device token made here, and the state it is
 * told (token, channel, enabled flag, tags, aliases, app starts) is kept for tests. A test hands a
 * message in with {@link #deliver(Context, UMessage)} and taps it with
 * {@link #click(Context, UMessage)}; {@link #reset()} forgets everything.
 */
public class PushAgent {

    /**
     * Channel of the notifications that {@link #deliver} posts on Android 8+.
     */
    static final String NOTIFICATION_CHANNEL_ID = "push";

    private static PushAgent sInstance;
    private static int sNotificationId;

    private String mRegistrationId;
    private String mMessageChannel;
    private boolean mEnabled = true;
    private int mAppStartCount;
    private final Map<String, List<String>> mAliases = new HashMap<>();
    private final TagManager mTagManager = new TagManager();
    private UmengNotificationClickHandler mNotificationClickHandler;
    private UmengMessageHandler mMessageHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    /**
     * Not used by the stand-in, which logs nothing.
     */
    public void setDebugMode(boolean debugMode) {
    }

    public synchronized void setMessageChannel(String channel) {
        mMessageChannel = channel;
    }

    /**
     * Not used: {@link #deliver} always posts.
     */
    public void setNotificaitonOnForeground(boolean show) {
    }

    /**
     * Not used: notifications are posted as the message handler builds them.
     */
    public void setNotificationPlaySound(int mode) {
    }

    /**
     * Not used: notifications are posted as the message handler builds them.
     */
    public void setNotificationPlayLights(int mode) {
    }

    /**
     * Not used: notifications are posted as the message handler builds them.
     */
    public void setNotificationPlayVibrate(int mode) {
    }

    /**
     * Answers onSuccess on the calling thread with this install's token (made on first use).
     */
    public void register(IUmengRegisterCallback callback) {
        String token;
        synchronized (this) {
            if (mRegistrationId == null) {
                mRegistrationId = (UUID.randomUUID().toString() + UUID.randomUUID().toString())
                        .replace("-", "").substring(0, 44);
            }
            token = mRegistrationId;
        }
        callback.onSuccess(token);
    }

    public synchronized void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mNotificationClickHandler = handler;
    }

    public synchronized void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public synchronized void onAppStart() {
        mAppStartCount++;
    }

    public void enable(IUmengCallback callback) {
        synchronized (this) {
            mEnabled = true;
        }
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        synchronized (this) {
            mEnabled = false;
        }
        callback.onSuccess();
    }

    public TagManager getTagManager() {
        return mTagManager;
    }

    /**
     * Adds the alias under its type and answers onMessage(true, alias).
     */
    public void addAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        synchronized (this) {
            List<String> aliases = mAliases.get(aliasType);
            if (aliases == null) {
                aliases = new ArrayList<>();
                mAliases.put(aliasType, aliases);
            }
            if (!aliases.contains(alias)) {
                aliases.add(alias);
            }
        }
        callback.onMessage(true, alias);
    }

    // region ---------- for tests ----------

    /**
     * @return the token handed out by {@link #register}, or null before it
     */
    public synchronized String getRegistrationId() {
        return mRegistrationId;
    }

    public synchronized String getMessageChannel() {
        return mMessageChannel;
    }

    public synchronized boolean isEnabled() {
        return mEnabled;
    }

    public synchronized int getAppStartCount() {
        return mAppStartCount;
    }

    public synchronized List<String> getAliases(String aliasType) {
        List<String> aliases = mAliases.get(aliasType);
        return aliases == null ? new ArrayList<String>() : new ArrayList<>(aliases);
    }

    /**
     * A message arrives: unless push is disabled, the message handler (a plain
     * UmengMessageHandler if none was set) builds the notification and it is posted through
     * NotificationManager.
     *
     * @return the posted notification, or null when nothing was posted
     */
    public static Notification deliver(Context context, UMessage message) {
        PushAgent agent = getInstance(context);
        UmengMessageHandler handler;
        synchronized (agent) {
            if (!agent.mEnabled) {
                return null;
            }
            handler = agent.mMessageHandler != null ? agent.mMessageHandler : new UmengMessageHandler();
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && manager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID, "推送消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = handler.getNotification(context, message);
        if (notification != null) {
            synchronized (PushAgent.class) {
                manager.notify(++sNotificationId, notification);
            }
        }
        return notification;
    }

    /**
     * The user taps the message's notification: the click handler, if set, gets it.
     */
    public static void click(Context context, UMessage message) {
        PushAgent agent = getInstance(context);
        UmengNotificationClickHandler handler;
        synchronized (agent) {
            handler = agent.mNotificationClickHandler;
        }
        if (handler != null) {
            handler.dealWithCustomAction(context, message);
        }
    }

    /**
     * Forgets every setting, the token, tags and aliases: the next getInstance makes a new agent.
     * Call it before the app sets push up, since callers keep the agent they got.
     */
    public static synchronized void reset() {
        sInstance = null;
    }

    // endregion
}
