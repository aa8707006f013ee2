/*
 * Holds one date as three ints fixed at construction, with no range checks; getMonth returns
 * whatever base the caller used, so comparing two Day objects depends on knowing where each one
 * came from.
 */
package com.telvotia.fippedclassroom.calendar.calendarView;

import android.content.Context;

/**
 * 月历中的一天。日历格子里的 Day 与 Calendar 一样使用 0 起的月份；
 * 服务器返回的有事件的日子（updateEventImp）用 1 起的月份。
 */
public class Day {
    private Context mContext;
    private int mDay;
    private int mYear;
    private int mMonth;

    public Day(Context context, int day, int year, int month) {
        this.mContext = context;
        this.mDay = day;
        this.mYear = year;
        this.mMonth = month;
    }

    public int getDay() {
        return mDay;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getYear() {
        return mYear;
    }
}
