/*
 * Stand-in for the Umeng push SDK's tag.TagManager: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps this device's tags; every call answers onMessage(true, result) on the calling thread.
 */
public class TagManager {

    private final Set<String> mTags = new LinkedHashSet<>();

    public void add(TCallBack callback, String... tags) {
        synchronized (mTags) {
            mTags.addAll(Arrays.asList(tags));
        }
        callback.onMessage(true, new ITagManager.Result());
    }

    public void delete(TCallBack callback, String... tags) {
        synchronized (mTags) {
            mTags.removeAll(Arrays.asList(tags));
        }
        callback.onMessage(true, new ITagManager.Result());
    }

    /**
     * For tests: the tags now set, in the order they were added.
     */
    public Set<String> getTags() {
        synchronized (mTags) {
            return new LinkedHashSet<>(mTags);
        }
    }

    /**
     * Answer to add and delete.
     */
    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }
}
