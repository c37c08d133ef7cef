/*
 * Stand-in for the Umeng share SDK's ShareAction: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One share. No panel is shown and no other app is called: {@link #share()} and {@link #open()}
 * record the share (see {@link #getShares()}) and then, on the main looper, tell the callback
 * onStart and onResult for the platform. The platform is the one set, else the first of the
 * display list, else WEIXIN.
 */
public class ShareAction {

    private static final List<ShareAction> sShares = new ArrayList<>();

    private String mText;
    private BaseMediaObject mMedia;
    private SHARE_MEDIA[] mDisplayList;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    /**
     * UMImage, UMWeb, UMVideo, UMusic or UMEmoji.
     */
    public ShareAction withMedia(BaseMediaObject media) {
        mMedia = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mDisplayList = platforms;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Shares to the platform set.
     */
    public void share() {
        send();
    }

    /**
     * Would show the platform panel; the stand-in picks for the user (see the class comment).
     */
    public void open() {
        send();
    }

    private void send() {
        if (mPlatform == null) {
            mPlatform = mDisplayList != null && mDisplayList.length > 0 ? mDisplayList[0] : SHARE_MEDIA.WEIXIN;
        }
        synchronized (sShares) {
            sShares.add(this);
        }
        final UMShareListener listener = mListener;
        final SHARE_MEDIA platform = mPlatform;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(platform);
                    listener.onResult(platform);
                }
            });
        }
    }

    // region ---------- for tests ----------

    public String getText() {
        return mText;
    }

    /**
     * @return the media given, or null for a text share
     */
    public BaseMediaObject getMedia() {
        return mMedia;
    }

    /**
     * @return "text" without media, else the media's class name ("UMWeb", "UMImage" …)
     */
    public String getKind() {
        return mMedia == null ? "text" : mMedia.getClass().getSimpleName();
    }

    /**
     * @return the platform shared to (after share or open)
     */
    public SHARE_MEDIA getPlatform() {
        return mPlatform;
    }

    /**
     * @return every share made since the last reset, oldest first
     */
    public static List<ShareAction> getShares() {
        synchronized (sShares) {
            return new ArrayList<>(sShares);
        }
    }

    /**
     * @return the last share made, or null
     */
    public static ShareAction getLastShare() {
        synchronized (sShares) {
            return sShares.isEmpty() ? null : sShares.get(sShares.size() - 1);
        }
    }

    public static void reset() {
        synchronized (sShares) {
            sShares.clear();
        }
    }

    // endregion
}
