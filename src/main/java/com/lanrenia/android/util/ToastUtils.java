package com.lanrenia.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能: 信息展示工具类
 */
public class ToastUtils {

    public static final String TAG = "ToastUtils";

    /**
     * One shared Toast, so quick successive calls change its text and duration instead of queuing
     * new toasts. It holds the application context, so no activity is kept alive by it.
     */
    private static Toast toast;

    /**
     * 显示Toast
     * @param context 上下文
     * @param msg 展示信息
     */
    public static void showShort(@NonNull final Context context, @NonNull final String msg){
        //在子线程做UI操作只能通过Handler消息机制
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Runs on the main thread because the handler uses the main looper; the message
                // code 1 carries nothing.
                if(toast == null) {
                    toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(msg);
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }.sendEmptyMessage(1);
    }

    public static void showLong(@NonNull final Context context, @NonNull final String msg){
        //在子线程做UI操作只能通过Handler消息机制
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // An existing toast takes the new text and the long duration.
                if(toast == null) {
                    toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
                } else {
                    toast.setText(msg);
                    toast.setDuration(Toast.LENGTH_LONG);
                }
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }.sendEmptyMessage(1);
    }

    public static void showShort(@NonNull Context context, @StringRes int resid){
        String msg = context.getString(resid);
        showShort(context, msg);
    }

    public static void showLong(@NonNull Context context, @StringRes int resid){
        String msg = context.getString(resid);
        showLong(context, msg);
    }

    /**
     * 显示Toast
     * @param context 上下文
     * @param toast 展示对象
     * @param duration 展示时长
     */
    public static void showFast(@NonNull final Context context, final Toast toast, final int duration){
        //在子线程做UI操作只能通过Handler消息机制
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Shows the toast now and again every 3000 ms so it stays visible past its own
                // length.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        toast.show();
                    }
                }, 0, 3000);

                // After duration milliseconds the toast is cancelled and both timers, each on its
                // own background thread, are stopped.
                final Timer stopper = new Timer();
                stopper.schedule(new TimerTask() {
                    public void run() {
                        toast.cancel();
                        timer.cancel();
                        stopper.cancel();
                    }
                }, duration);
            }
        }.sendEmptyMessage(1);
    }
}
