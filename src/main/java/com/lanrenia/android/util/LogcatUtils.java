/*
 * Writes to android.util.Log under the shared tag mlogTag. Each message is prefixed with the
 * calling thread, file, line and method, found by walking the current stack. The one-argument
 * level methods print when their constant is at least mLogLevel, which setLogLevel sets. The
 * Boolean overloads ignore the level and print only when mode is true. The exception overloads
 * pass the throwable on so Log appends its stack trace.
 */
package com.lanrenia.android.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogcatUtils {

    public static final String TAG = "LogcatUtils";

    /**
     * The tag for every Log call in this class; it is only read here, never assigned.
     */
    public static String mlogTag;

    /**日志等级*/
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;
    /**
     * Values 2 to 7 match the android.util.Log priorities. NOTPRINT, at 8, is above every level,
     * so setting it silences all level-checked methods.
     */
    public static final int NOTPRINT = 8;

    /**
     * Starts at 0, below VERBOSE, so every level-checked method prints until setLogLevel raises
     * it.
     */
    private static int mLogLevel;

    /**
     * logcat---configLogLevel
     */
    public static void setLogLevel(int logLevel) {
        // Any int is stored without a check. Values with no case below, ASSERT included, make
        // getLogLevel return "NULL".
        mLogLevel = logLevel;
    }

    public static String getLogLevel() {
        String logLV = "";
        switch (mLogLevel) {
            case LogcatUtils.VERBOSE:
                logLV = "VERBOSE";
                break;
            case LogcatUtils.DEBUG:
                logLV = "DEBUG";
                break;
            case LogcatUtils.INFO:
                logLV = "INFO";
                break;
            case LogcatUtils.WARN:
                logLV = "WARN";
                break;
            case LogcatUtils.ERROR:
                logLV = "ERROR";
                break;
            case LogcatUtils.NOTPRINT:
                logLV = "NOTPRINT";
                break;

            default:
                logLV = "NULL";
                break;
        }
        return logLV;
    }

    /**
     * logcat---functionInfo
     */
    private static String getFunctionInfo() {
        // Native frames, Thread frames and this class's own frames are skipped, so the first frame
        // left is the code that called the public log method.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements != null) {
            for (StackTraceElement ste : stackTraceElements) {
                if (ste.isNativeMethod()) {
                    continue;
                }
                if (ste.getClassName().equals(Thread.class.getName())) {
                    continue;
                }
                if (ste.getClassName().equals(LogcatUtils.class.getName())) {
                    continue;
                }

                return (Thread.currentThread().getName() + ":" + ste.getFileName() + " " + ste.getLineNumber() + " " + ste.getMethodName());
            }
            // This is reached only when every frame was skipped.
            return "";
        }
        return "";
    }

    /**
     * logcat---getCurTime
     */
    private String getCurTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * logcat---complexHead
     */
    private String getComplexHead() {
        return "time:" + getCurTime() + "\n" + getFunctionInfo() + "\nlog:";
    }

    /**
     * logcat---simpleHead
     */
    private static String getSimpleHead() {
        // The head ends with a newline and "log:", so the message itself starts on its own line.
        return getFunctionInfo() + "\nlog:";
    }

    //-----------------------------------public----------------------------------

    /**
     * please log---Verbose
     */
    public static void v(Object obj) {
        String head = getSimpleHead();
        // For example, with mLogLevel at WARN (5), this VERBOSE (2) call prints nothing, while w
        // and e still print.
        if (VERBOSE >= mLogLevel)
            Log.v(mlogTag, head + obj);
    }

    /**
     * please log---Debug
     */
    public static void d(Object obj) {
        String head = getSimpleHead();
        if (DEBUG >= mLogLevel)
            Log.d(mlogTag, head + obj);
    }

    /**
     * please log---Info
     */
    public static void i(Object obj) {

        String head = getSimpleHead();
        if (INFO >= mLogLevel)
            Log.i(mlogTag, head + obj);
    }

    /**
     * please log---Warn
     */
    public static void w(Object obj) {
        String head = getSimpleHead();
        if (WARN >= mLogLevel)
            Log.w(mlogTag, head + obj);
    }

    /**
     * please log---Error
     */
    public static void e(Object obj) {
        String head = getSimpleHead();
        if (ERROR >= mLogLevel)
            Log.e(mlogTag, head + obj);
    }


    //-----------------------------------Boolean----------------------------------

    /**
     * please log---Verbose
     */
    public static void v(Object obj, Boolean mode) {
        String head;
        // mode is a Boolean object, so passing null throws NullPointerException when it is unboxed
        // here.
        if (mode) {
            head = getSimpleHead();
            Log.v(mlogTag, head + obj);
        }
    }

    /**
     * please log---Debug
     */
    public static void d(Object obj, Boolean mode) {
        String head;
        if (mode) {
            head = getSimpleHead();
            Log.d(mlogTag, head + obj);
        }
    }

    /**
     * please log---Info
     */
    public static void i(Object obj, Boolean mode) {
        String head;
        if (mode) {
            head = getSimpleHead();
            Log.i(mlogTag, head + obj);
        }
    }

    /**
     * please log---Warn
     */
    public static void w(Object obj, Boolean mode) {
        String head;
        if (mode) {
            head = getSimpleHead();
            Log.w(mlogTag, head + obj);
        }
    }

    /**
     * please log---Error
     */
    public static void e(Object obj, Boolean mode) {
        String head;
        if (mode) {
            head = getSimpleHead();
            Log.e(mlogTag, head + obj);
        }
    }


    //-----------------------------------Exception----------------------------------

    /**
     * please log---printStackTrace
     */
    public static void e(Exception ex) {
        String head = getFunctionInfo();
        // This overload does not check mLogLevel. Passing ex as the third argument makes Log.e
        // append its stack trace.
        Log.e(mlogTag, head + "\nException:", ex);
    }

    /**
     * please log---printStackTrace
     */
    public static void e(Exception ex, Boolean mode) {
        String head = getFunctionInfo();
        if (mode)
            Log.e(mlogTag, head + "\nException:", ex);
    }

    /**
     * please log---printStackTrace
     */
    public static void e(Object obj, Throwable t) {
        String head = getFunctionInfo();
        // obj is appended after "Throwable:" and t's stack trace follows. Like e(Exception), this
        // ignores mLogLevel.
        Log.e(mlogTag, head + "\nThrowable:" + obj, t);
    }

    /**
     * please log---printStackTrace
     */
    public static void e(Object obj, Throwable t, Boolean mode) {
        // The stack walk runs only when mode is true, while e(Exception, Boolean) walks the stack
        // before it checks mode.
        if (mode) {
            String head = getFunctionInfo();
            Log.e(mlogTag, head + "\nThrowable:" + obj, t);
        }
    }


}
