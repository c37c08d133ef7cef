package com.lanrenia.mgame.data.model;

import android.content.Context;

/**
 * A day cell of the check-in calendar. A blank cell has day 0; today's cell carries its label in
 * monthWrapper instead of a day. status 1 means signed.
 */
public class CheckinRecord {

    private int day;
    private int month;
    private String monthWrapper;
    private int status;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setMonthWrapper(String monthWrapper) {
        this.monthWrapper = monthWrapper;
    }

    /**
     * The day number, or "" for a blank or today's cell.
     */
    public CharSequence getDayWrapper() {
        return day > 0 ? String.valueOf(day) : "";
    }

    /**
     * The label under the day: the one set, else "M月d日", else "" for a blank cell.
     */
    public CharSequence getMonthWrapper(Context context) {
        if (monthWrapper != null) {
            return monthWrapper;
        }
        if (day > 0 && month > 0) {
            return month + "月" + day + "日";
        }
        return "";
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "CheckinRecord{" +
                "day=" + day +
                ", month=" + month +
                ", status=" + status +
                '}';
    }
}
