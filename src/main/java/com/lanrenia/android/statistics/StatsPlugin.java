/*
 * Wraps the MobclickAgent analytics calls in a process-wide singleton that keeps the last context
 * given to it. onApplicationCreate and then onEntranceCreate set that context and configure the
 * agent; only onEntranceCreate starts it with the app key and channel. Activity hooks forward
 * resume and pause, fragment hooks forward page start and end by title, and the onEvent and
 * onEventValue overloads send events using the stored context.
 */
package com.lanrenia.android.statistics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

public class StatsPlugin {
    /**
     * Passed to setDebugMode, so the agent's debug mode is always off.
     */
    private final boolean BUILD_DEBUG = false;
    public static final String TAG = "StatsPlugin";
    private volatile static StatsPlugin mInstance = null;
    private Context mContext;
    private Activity mActivity;

    private StatsPlugin(){

    }

    /**
     * Double-checked locking; volatile keeps a half-built instance from being seen by another
     * thread.
     */
    public static StatsPlugin getInstance(){
        if(mInstance==null){
            synchronized (StatsPlugin.class){
                if(mInstance==null){
                    mInstance = new StatsPlugin();
                }
            }
        }
        return mInstance;
    }
    /**
     * 第一次初始化，Application 初始化
     * @param application
     */
    public void onApplicationCreate(Application application){
        // Every event method reads mContext, so one of the two initializers must run before the
        // first event.
        mContext = application.getBaseContext();
        MobclickAgent.openActivityDurationTrack(false);
    }
    /**
     * 第二次初始化，程序入口初始化
     */
    public void onEntranceCreate(Activity activity,String app_key,String channel) {
        // Replaces the application context with the entry activity's base context, which the later
        // event calls then use.
        mContext = activity.getBaseContext();
        mActivity = activity;
        MobclickAgent.setDebugMode(BUILD_DEBUG);
        MobclickAgent.openActivityDurationTrack(false);
        // The config wraps the app key and channel given by the caller; startWithConfigure must
        // follow before events are sent.
        MobclickAgent.UMAnalyticsConfig config =
                new MobclickAgent.UMAnalyticsConfig(mContext
                        , app_key
                        , channel
                        , MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.startWithConfigure(config);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);               //设置统计场景类型（普通统计场景类型）
        MobclickAgent.setCatchUncaughtExceptions(true);                                 //捕捉未处理的异常
        // Turns on the agent's encryption of reported data.
        MobclickAgent.enableEncrypt(true);
    }
    /**
     * 记录当前 Activity
     * @param activity
     */
    public void onCreate(Activity activity){
        mActivity = activity;
    }

    /**
     * ACTIVITY : 恢复
     * @param activity
     */
    public void onActivityResume(Activity activity){
        mActivity = activity;
        // Calls to onActivityResume and onActivityPause must pair up for each activity.
        MobclickAgent.onResume(activity);
    }

    public void onActivityPause(Activity activity){
        mActivity = activity;
        MobclickAgent.onPause(activity);
    }
    /**
     * APP : 界面统计页面重要
     *
     * @param activity
     * @param title
     */
    public void onFragmentResume(Activity activity,String title){
        // The same title must reach onFragmentPause to end this page; the activity argument is not
        // used.
        MobclickAgent.onPageStart(title);
    }

    public void onFragmentPause(Activity activity,String title){
        MobclickAgent.onPageEnd(title);
    }

    public void onActivityResult(Context ctx,int requestCode, int resultCode, Intent data){
    }
    /**
     * 销毁的 Activity 不再记录
     * @param activity
     */
    public void onDestroy(Activity activity){
        // Compared by identity, so destroying an older activity does not clear a newer current
        // one.
        if (mActivity == activity) {
            mActivity = null;
        }
    }

    /**
     * 统计点击行为——直接统计事件 id,很重要
     * @param eventId
     */
    public void onEvent(String eventId){
        // Every single-id event is sent with "click" as its label.
        MobclickAgent.onEvent(mContext,eventId,"click");
    }

    /**
     * 统计数值型变量的值的分布——直接统计事件 id,很重要
     * @param keyPath
     * @param value
     * @param valueName
     */
    public void onEvent(List<String> keyPath,int value,String valueName){
        MobclickAgent.onEvent(mContext,keyPath,value,valueName);
    }

    /**
     * 统计点击行为各属性被触发的次数
     * @param eventId
     * @param map
     */
    public void onEvent(String eventId, Map<String,String> map){
        MobclickAgent.onEvent(mContext,eventId,map);

    }

    /**
     * 统计数值型变量的值的分布
     * @param eventId
     * @param parameter
     * @param ms
     */
    public void onEventValue(String eventId, Map<String,String> parameter, int ms){
        // The ms argument is passed as the event's numeric value.
        MobclickAgent.onEventValue(mContext, eventId, parameter, ms);
    }
}
