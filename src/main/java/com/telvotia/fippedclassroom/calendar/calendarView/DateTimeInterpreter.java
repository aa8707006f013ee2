/*
 * Contract for turning a Calendar date, and separately an hour number, into display strings.
 */
package com.telvotia.fippedclassroom.calendar.calendarView;

import java.util.Calendar;

/**
 * 返回日历的日期
 */
public interface DateTimeInterpreter {
    String interpretDate(Calendar date);
    String interpretTime(int hour);
}
