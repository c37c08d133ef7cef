/*
 * Forwards log calls to the Logger library, after init registers an adapter tagged with
 * Config.IDENTIFY. Each level method drops null arguments and prints only when its level constant
 * is at least mLogLevel. The throwable overloads pass on only the message. getLogLevel names the
 * current level for display.
 */
package com.lanrenia.android.util;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.lanrenia.mgame.data.Config;

public class LogWrapper {

	public static final String TAG = "LogWrapper";

	public static final int VERBOSE = 1;
	public static final int DEBUG = 2;
	public static final int INFO = 3;
	public static final int WARN = 4;
	public static final int ERROR = 5;
	public static final int NOTPRINT = 6;

	private static final boolean BUILDDEBUG = false;
	/**
	 * This field is private and not assigned in this class, so it stays 0. At 0, every level from
	 * VERBOSE to ERROR passes the checks, and getLogLevel returns "NULL".
	 */
	private static int mLogLevel;

	/**组件使用初始化*/
	public static void init() {

		// 日志工具，展现格式
		FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
				.tag(Config.IDENTIFY)
				.build();

		// 配置是否全局打印日志
		Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy){
			// Because this returns false for every priority and tag, the adapter prints nothing,
			// whatever mLogLevel lets through.
			@Override
			public boolean isLoggable(int priority, String tag) {
				// 关闭所有日志输出
				return false;
			}
		});
	}

	/**日志等级*/
	public static String getLogLevel() {
		String logLV = "";
		switch (mLogLevel) {
		case VERBOSE:
			logLV = "VERBOSE";
			break;
		case DEBUG:
			logLV = "DEBUG";
			break;
		case INFO:
			logLV = "INFO";
			break;
		case WARN:
			logLV = "WARN";
			break;
		case ERROR:
			logLV = "ERROR";
			break;
		case NOTPRINT:
			logLV = "NOTPRINT";
			break;

		default:
			logLV = "NULL";
			break;
		}
		return logLV;
	}

	public static void v(Object obj) {
		if (obj != null && VERBOSE >= mLogLevel) {
			Logger.v(obj.toString());
		}
	}

	public static void d(Object obj) {
		if (obj != null && DEBUG >= mLogLevel) {
			Logger.d(obj.toString());
		}
	}

	public static void i(Object obj) {
		if (obj != null && INFO >= mLogLevel) {
			Logger.i(obj.toString());
		}
	}

	public static void w(Object obj) {
		if (obj != null && WARN >= mLogLevel) {
			Logger.w(obj.toString());
		}
	}

	public static void e(Object obj) {
		if (obj != null && ERROR >= mLogLevel) {
			Logger.e(obj.toString());
		}
	}

	public static void e(Exception e) {
		if (e != null && ERROR >= mLogLevel) {
			// Only getMessage is forwarded, so the stack trace of e is not logged.
			Logger.e(e.getMessage());
		}
	}

	public static void e(Throwable t) {
		if (t != null && ERROR >= mLogLevel) {
			Logger.e(t.getMessage());
		}
	}

}
