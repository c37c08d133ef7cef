/*
 * Stand-in for ThreadDebugger's ThreadDebugger: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package cn.dreamtobe.threaddebugger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Watches the live threads: a daemon thread looks at them every interval, sorts them into the
 * added groups (the rest into "Other") and calls the callback, with this debugger, whenever a
 * group's count has changed. One debugger runs per process; installing again replaces it.
 */
public final class ThreadDebugger implements IThreadDebugger {

    private static final String OTHER = "Other";

    private static ThreadDebugger sInstalled;

    private final ThreadDebuggers mGroups;
    private final Thread mThread;
    private Map<String, List<String>> mPrevious = new LinkedHashMap<>();
    private Map<String, List<String>> mCurrent = new LinkedHashMap<>();

    public interface ThreadChangedCallback {
        void onChanged(IThreadDebugger debugger);
    }

    private ThreadDebugger(ThreadDebuggers groups, final int intervalMs, final ThreadChangedCallback callback) {
        mGroups = groups;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (!Thread.currentThread().isInterrupted()) {
                        Thread.sleep(intervalMs);
                        if (look()) {
                            callback.onChanged(ThreadDebugger.this);
                        }
                    }
                } catch (InterruptedException e) {
                    // replaced by a newer install
                }
            }
        }, "ThreadDebugger");
        mThread.setDaemon(true);
    }

    public static synchronized void install(ThreadDebuggers groups, int intervalMs, ThreadChangedCallback callback) {
        if (sInstalled != null) {
            sInstalled.mThread.interrupt();
        }
        sInstalled = new ThreadDebugger(groups, intervalMs, callback);
        sInstalled.mThread.start();
    }

    /**
     * Takes a new look; true when some group's count differs from the last look.
     */
    private synchronized boolean look() {
        Map<String, List<String>> groups = new LinkedHashMap<>();
        for (String name : mGroups.mNames) {
            groups.put(name, new ArrayList<String>());
        }
        groups.put(OTHER, new ArrayList<String>());
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String group = OTHER;
            for (int i = 0; i < mGroups.mPrefixes.size(); i++) {
                if (thread.getName().startsWith(mGroups.mPrefixes.get(i))) {
                    group = mGroups.mNames.get(i);
                    break;
                }
            }
            groups.get(group).add(thread.getName());
        }
        mPrevious = mCurrent;
        mCurrent = groups;
        for (Map.Entry<String, List<String>> entry : mCurrent.entrySet()) {
            if (entry.getValue().size() != sizeOf(mPrevious, entry.getKey())) {
                return true;
            }
        }
        return false;
    }

    private static int sizeOf(Map<String, List<String>> groups, String group) {
        List<String> threads = groups.get(group);
        return threads == null ? 0 : threads.size();
    }

    @Override
    public synchronized String drawUpEachThreadInfoDiff() {
        StringBuilder text = new StringBuilder("Thread changes:");
        for (Map.Entry<String, List<String>> entry : mCurrent.entrySet()) {
            List<String> before = mPrevious.get(entry.getKey());
            List<String> added = new ArrayList<>(entry.getValue());
            List<String> gone = before == null ? new ArrayList<String>() : new ArrayList<>(before);
            if (before != null) {
                for (String name : before) {
                    added.remove(name);
                }
            }
            for (String name : entry.getValue()) {
                gone.remove(name);
            }
            if (added.isEmpty() && gone.isEmpty()) {
                continue;
            }
            text.append('\n').append(entry.getKey()).append(':');
            for (String name : added) {
                text.append(" +").append(name);
            }
            for (String name : gone) {
                text.append(" -").append(name);
            }
        }
        return text.toString();
    }

    @Override
    public synchronized String drawUpEachThreadSizeDiff() {
        StringBuilder text = new StringBuilder("Thread count changes:");
        for (Map.Entry<String, List<String>> entry : mCurrent.entrySet()) {
            int before = sizeOf(mPrevious, entry.getKey());
            if (before != entry.getValue().size()) {
                text.append('\n').append(entry.getKey()).append(": ")
                        .append(before).append(" -> ").append(entry.getValue().size());
            }
        }
        return text.toString();
    }

    @Override
    public synchronized String drawUpEachThreadSize() {
        StringBuilder text = new StringBuilder("Thread counts:");
        int total = 0;
        for (Map.Entry<String, List<String>> entry : mCurrent.entrySet()) {
            text.append('\n').append(entry.getKey()).append(": ").append(entry.getValue().size());
            total += entry.getValue().size();
        }
        return text.append("\nTotal: ").append(total).toString();
    }
}
