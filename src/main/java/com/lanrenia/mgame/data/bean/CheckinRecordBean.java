package com.lanrenia.mgame.data.bean;

import java.util.List;

/**
 * Check-in record of the current month (sign/signInfo): the streak, the streak rewards and one
 * record per day of the month. year, month (1-12) and day (today) are the server's date.
 */
public class CheckinRecordBean {

    /** 连续签到天数 */
    private int liandays;
    /** 连签奖励 */
    private List<Reward> lianqian;
    /** 本月每日签到记录 */
    private List<Record> content;
    private int year;
    private int month;
    private int day;

    public int getLiandays() {
        return liandays;
    }

    public List<Reward> getLianqian() {
        return lianqian;
    }

    public List<Record> getContent() {
        return content;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * A streak reward: lian is the streak length it needs; status 2 can be claimed, 1 has been
     * claimed, 0 is not reached yet.
     */
    public static class Reward {
        private int lian;
        private int status;

        public int getLian() {
            return lian;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * One day of the month: day is the day of month, status 1 means signed.
     */
    public static class Record {
        private int day;
        private int status;

        public int getDay() {
            return day;
        }

        public int getStatus() {
            return status;
        }
    }
}
