/*
 * Stand-in for ThreadDebugger's ThreadDebuggers: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package cn.dreamtobe.threaddebugger;

import java.util.ArrayList;
import java.util.List;

/**
 * The thread groups to watch: a thread belongs to the first group whose name prefix starts its
 * name.
 */
public class ThreadDebuggers {

    final List<String> mPrefixes = new ArrayList<>();
    final List<String> mNames = new ArrayList<>();

    private ThreadDebuggers() {
    }

    public static ThreadDebuggers create() {
        return new ThreadDebuggers();
    }

    /**
     * A group named by its prefix.
     */
    public ThreadDebuggers add(String prefix) {
        return add(prefix, prefix);
    }

    /**
     * A group of the threads whose names start with prefix, shown as name.
     */
    public ThreadDebuggers add(String prefix, String name) {
        mPrefixes.add(prefix);
        mNames.add(name);
        return this;
    }
}
