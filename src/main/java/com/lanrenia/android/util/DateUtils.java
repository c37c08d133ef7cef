/*
 * Formats Unix-second timestamps as date strings or as today/tomorrow/yesterday labels, and
 * answers weekday and month-length questions with Calendar. The String overloads pass through
 * parseLong and return their input unchanged when it is not a number.
 */
package com.lanrenia.android.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 功能: 日期时间工具，时间戳均为Unix秒
 */
public class DateUtils {

    public static final String TAG = "DateUtils";

    /**
     * Unix秒转为 "yyyy-MM-dd HH:mm"
     */
    public static String Unix2Date(long unixSeconds) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads, which that class does not support.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // Seconds become milliseconds. The long multiply keeps large values from overflowing int.
        return format.format(new Date(unixSeconds * 1000L));
    }

    /**
     * 同上；不是数字的文本原样返回
     */
    public static String Unix2Date(String unixSeconds) {
        Long value = parseLong(unixSeconds);
        return value == null ? unixSeconds : Unix2Date(value);
    }

    /**
     * 与今天比较的时间文字：今天/明天/昨天 HH:mm，其他日期为 "MM-dd HH:mm"
     */
    public static String TimeCompare(long unixSeconds) {
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(unixSeconds * 1000L);
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());

        // Both times are cut to local midnight before subtracting, so 23:59 today against 00:01
        // tomorrow gives 1. Rounding absorbs daylight-saving days of 23 or 25 hours, for example
        // 82800000 / 86400000 ≈ 0.96, which rounds to 1.
        long days = Math.round((startOfDay(target) - startOfDay(Calendar.getInstance())) / 86400000d);
        if (days == 0) {
            return "今天 " + time;
        } else if (days == 1) {
            return "明天 " + time;
        } else if (days == -1) {
            return "昨天 " + time;
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 同上；不是数字的文本原样返回
     */
    public static String TimeCompare(String unixSeconds) {
        Long value = parseLong(unixSeconds);
        return value == null ? unixSeconds : TimeCompare(value);
    }

    /**
     * 某天是星期几：1 = 星期日 … 7 = 星期六（日历以星期日为第一列）
     *
     * @param date 形如 "2018-3-1"
     * @return 1~7，无法解析时为1
     */
    public static int getWeek(String date) {
        try {
            // The single-letter pattern also accepts padded input, so "2018-03-01" parses like
            // "2018-3-1".
            Date d = new SimpleDateFormat("yyyy-M-d", Locale.getDefault()).parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            return calendar.get(Calendar.DAY_OF_WEEK);
        } catch (ParseException e) {
            LogWrapper.e(e);
            return 1;
        }
    }

    /**
     * 某月的天数
     *
     * @param month 1~12
     */
    public static int getDayTotal(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields so that only year, month and day 1 remain set.
        calendar.clear();
        // Calendar months start at 0, hence month - 1. Example: getDayTotal(2020, 2) sets February
        // 2020 and returns 29.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static long startOfDay(Calendar calendar) {
        // Works on a clone so the caller's Calendar keeps its time of day.
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private static Long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // Surrounding spaces are trimmed, so " 1520000000 " parses. Any other non-digit text
            // returns null.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
