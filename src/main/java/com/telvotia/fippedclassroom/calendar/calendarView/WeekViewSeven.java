/*
 * Sets WeekView to seven columns starting on a Monday; the nested listener interfaces add nothing
 * to WeekView's own, so implementations of them fit its setters.
 */
package com.telvotia.fippedclassroom.calendar.calendarView;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;

/**
 * 周视图：一次显示一周七天（周一到周日），默认为本周
 */
public class WeekViewSeven extends WeekView {

    public interface MonthChangeListener extends WeekView.MonthChangeListener {
    }

    public interface EventClickListener extends WeekView.EventClickListener {
    }

    public interface EventLongPressListener extends WeekView.EventLongPressListener {
    }

    public WeekViewSeven(Context context) {
        super(context);
    }

    public WeekViewSeven(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getNumberOfVisibleDays() {
        return 7;
    }

    @Override
    protected Calendar defaultFirstDay(Calendar today) {
        Calendar monday = super.defaultFirstDay(today);
        // Days back to Monday: Calendar.MONDAY is 2, so (2 + 5) % 7 = 0; Sunday (1) gives 6 and
        // Saturday (7) gives 5.
        int offset = (monday.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        monday.add(Calendar.DAY_OF_MONTH, -offset);
        return monday;
    }
}
