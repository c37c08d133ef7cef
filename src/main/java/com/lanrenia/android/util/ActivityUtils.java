package com.lanrenia.android.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 全局Activity管理，退出应用时统一销毁
 */
public class ActivityUtils {

    public static final String TAG = "ActivityUtils";

    /**
     * Activities in the order they were created. Only touched on the main thread.
     */
    private static final List<Activity> mActivityList = new ArrayList<>();

    /**
     * 当前Activity添加进全局管理
     *
     * @param activity 当前Activity
     * @param clz      当前Activity的类，调用方统一传 getClass()，管理只按实例进行
     */
    public static void addActivity(Activity activity, Class<?> clz) {
        if (activity != null && !mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    /**
     * 从全局管理中移除
     */
    public static void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    /**
     * 最后打开、仍在管理中的Activity，没有时为null
     */
    public static Activity getTopActivity() {
        return mActivityList.isEmpty() ? null : mActivityList.get(mActivityList.size() - 1);
    }

    /**
     * 销毁所有仍在管理中的Activity
     */
    public static void finishAllActivity() {
        // A copy, because a finished activity removes itself from the list in onDestroy.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivityList.clear();
    }

    /**
     * 开启窗口硬件加速
     */
    public static void hardwareAccelerate(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
}
