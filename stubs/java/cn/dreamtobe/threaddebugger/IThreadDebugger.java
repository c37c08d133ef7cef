/*
 * Stand-in for ThreadDebugger's IThreadDebugger: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package cn.dreamtobe.threaddebugger;

/**
 * Text summaries of the live threads, grouped by the names added to ThreadDebuggers.
 */
public interface IThreadDebugger {
    /**
     * Threads that appeared ("+") or ended ("-") in each group since the previous look.
     */
    String drawUpEachThreadInfoDiff();

    /**
     * Groups whose thread count changed since the previous look, as "old -> new".
     */
    String drawUpEachThreadSizeDiff();

    /**
     * Thread count of every group, and the total.
     */
    String drawUpEachThreadSize();
}
