/*
 * Runs background work in submission order on one long-lived HandlerThread owned by a lazily
 * created singleton.
 */
package com.lanrenia.android.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 功能: 后台任务，按提交顺序在同一个带 Looper 的线程上执行
 */
public class TaskUtil {

    public static final String TAG = "TaskUtil";

    private static TaskUtil mInstance;

    private final Handler mHandler;

    public static TaskUtil getImpl() {
        if (mInstance == null) {
            synchronized (TaskUtil.class) {
                if (mInstance == null) {
                    mInstance = new TaskUtil();
                }
            }
        }
        return mInstance;
    }

    private TaskUtil() {
        // The thread is started once and never quit, so it lives as long as the process.
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        // getLooper() blocks until the started thread has prepared its Looper.
        mHandler = new Handler(thread.getLooper());
    }

    /**
     * 在后台线程执行；该线程有 Looper，任务中可直接 new Handler()
     */
    public void runTask(Runnable task) {
        // Tasks run one at a time, so a long task delays every task posted after it.
        mHandler.post(task);
    }
}
