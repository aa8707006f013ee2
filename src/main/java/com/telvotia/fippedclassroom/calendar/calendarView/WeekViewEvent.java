/*
 * Holds one schedule block for WeekView, which reads its start and end Calendars and color on
 * every draw; the Calendars are kept by reference, so changing one after handing it over moves the
 * block.
 */
package com.telvotia.fippedclassroom.calendar.calendarView;

import java.util.Calendar;

/**
 * WeekView 中的一个事件：名称、起止时间、颜色，以及服务器上的事件 id（setId / getOrdId）
 */
public class WeekViewEvent {
    private long mId;
    /**
     * Separate from the numeric id: setId(String) fills this field, while mId is set only by the
     * constructor.
     */
    private String mOrdId;
    private String mName;
    private Calendar mStartTime;
    private Calendar mEndTime;
    /**
     * 0 until setColor is called; WeekView draws 0 in its default color.
     */
    private int mColor;

    public WeekViewEvent(long id, String name, Calendar startTime, Calendar endTime) {
        this.mId = id;
        this.mName = name;
        this.mStartTime = startTime;
        this.mEndTime = endTime;
    }

    public long getId() {
        return mId;
    }

    /**
     * 服务器事件 id（orgId），点击事件时由 getOrdId 取回
     */
    public void setId(String ordId) {
        this.mOrdId = ordId;
    }

    public String getOrdId() {
        return mOrdId;
    }

    public String getName() {
        return mName;
    }

    public Calendar getStartTime() {
        return mStartTime;
    }

    public Calendar getEndTime() {
        return mEndTime;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        this.mColor = color;
    }
}
