/*
 * Builds a month view in code: a header with arrows around the year-month title, a Sunday-first
 * weekday row, and a seven-column GridView fed by the inner adapter over the days list. The shared
 * Calendar cal stays on the first of the shown month. Every way of moving (the arrows, a fling,
 * changeMonth) moves cal; monthChanged then clears the event marks, rebuilds the 42 slots and asks
 * the listener for that month's events. The caller answers through updateEventImp, which keeps
 * only days of the current year and month, so marks for a month already left are dropped.
 */
package com.telvotia.fippedclassroom.calendar.calendarView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 月历：标题（年月，左右箭头翻月）、星期行和 6x7 的日期格。有事件的日子在日期下加一个圆点。
 * 翻月时通过 onDaysEventListener.OnUpdateEvent(year, 1 起的月份) 请调用方取该月的事件日。
 * setGesture(LEFT_RIGHT_GESTURE) 后左右滑动也可翻月。
 */
public class ExtendedCalendarView extends LinearLayout {

    public static final int NO_GESTURE = 0;
    public static final int LEFT_RIGHT_GESTURE = 1;
    public static final int UP_DOWN_GESTURE = 2;
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Kept on day 1 of the displayed month, so rebuild can read the weekday of the first from
     * DAY_OF_WEEK, and adding months never has to clamp a day such as the 31st.
     */
    private final Calendar cal = Calendar.getInstance();
    /**
     * Day numbers (1..31) of the shown month that get a dot; cleared on each month change so old
     * marks never show on the new grid.
     */
    private final Set<Integer> eventDays = new HashSet<Integer>();
    /**
     * Always 42 slots, six rows of seven, with null for blank cells before the 1st and after the
     * last day; list positions are grid positions.
     */
    private final List<Day> days = new ArrayList<Day>();
    private TextView monthTitle;
    private GridView calendarGrid;
    private DayAdapter mAdapter;
    private OnDayClickListener dayListener;
    private onDaysEventListener mDaysEventListener;
    /**
     * Compared with NO_GESTURE, LEFT_RIGHT_GESTURE and UP_DOWN_GESTURE; any other nonzero value
     * sends touches to the detector, but no fling then matches.
     */
    private int gestureType = NO_GESTURE;
    private GestureDetector gestureDetector;

    public interface OnDayClickListener {
        void onDayClicked(AdapterView<?> adapter, View view, int position, long id, Day day);
    }

    public interface onDaysEventListener {
        void OnUpdateEvent(int year, int month);
    }

    public ExtendedCalendarView(Context context) {
        this(context, null);
    }

    public ExtendedCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Must happen before rebuild() at the end of the constructor, which reads the weekday of
        // this date.
        cal.set(Calendar.DAY_OF_MONTH, 1);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView prev = arrow("<");
        TextView next = arrow(">");
        monthTitle = new TextView(context);
        monthTitle.setGravity(Gravity.CENTER);
        monthTitle.setTextSize(18);
        header.addView(prev);
        header.addView(monthTitle, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(next);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                previousMonth();
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nextMonth();
            }
        });

        LinearLayout weekRow = new LinearLayout(context);
        for (String w : WEEK_DAYS) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setText(w);
            weekRow.addView(tv, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        calendarGrid = new GridView(context);
        calendarGrid.setNumColumns(7);
        calendarGrid.setVerticalScrollBarEnabled(false);
        mAdapter = new DayAdapter();
        calendarGrid.setAdapter(mAdapter);
        calendarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Blank cells are disabled by the adapter's isEnabled; the null check also keeps
                // the listener from ever receiving a blank slot.
                Day day = days.get(position);
                if (day != null && dayListener != null) {
                    dayListener.onDayClicked(parent, view, position, id, day);
                }
            }
        });
        addView(calendarGrid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The start event can be null when this detector did not see the down, so such a
                // fling is ignored.
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // The dominant axis must match the mode and travel more than 100 px; a left swipe
                // moves forward, e.g. dx = -150 and dy = 20 call nextMonth.
                if (gestureType == LEFT_RIGHT_GESTURE && Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > 100) {
                    if (dx < 0) nextMonth(); else previousMonth();
                    return true;
                }
                if (gestureType == UP_DOWN_GESTURE && Math.abs(dy) > Math.abs(dx) && Math.abs(dy) > 100) {
                    // An upward swipe (dy < 0) moves forward and a downward one moves back.
                    if (dy < 0) nextMonth(); else previousMonth();
                    return true;
                }
                return false;
            }
        });
        rebuild();
    }

    private TextView arrow(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(18);
        tv.setPadding(30, 10, 30, 10);
        return tv;
    }

    public void setGesture(int gesture) {
        this.gestureType = gesture;
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        this.dayListener = listener;
    }

    public void setmDaysEventListener(onDaysEventListener listener) {
        this.mDaysEventListener = listener;
    }

    /**
     * 显示 year 年 month 月（0 起）；day 只用来定位，月历总是从 1 号排起
     */
    public void changeMonth(int year, int month, int day) {
        // The day argument is ignored and the calendar goes to the 1st; month is 0-based here,
        // unlike the 1-based month passed to OnUpdateEvent.
        cal.set(year, month, 1);
        monthChanged();
    }

    /**
     * 标记有事件的日子。Day 的月份为 1 起，只标记当前显示月份中的日子。
     */
    public void updateEventImp(List<Day> eventList) {
        // Replaces rather than merges: each call drops the marks of the previous one.
        eventDays.clear();
        for (Day d : eventList) {
            // Event Days carry 1-based months, so cal's 0-based MONTH gets +1; e.g. while March is
            // shown (MONTH 2), only Days with month 3 and the same year are kept.
            if (d.getYear() == cal.get(Calendar.YEAR) && d.getMonth() == cal.get(Calendar.MONTH) + 1) {
                eventDays.add(d.getDay());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void previousMonth() {
        cal.add(Calendar.MONTH, -1);
        monthChanged();
    }

    private void nextMonth() {
        cal.add(Calendar.MONTH, 1);
        monthChanged();
    }

    private void monthChanged() {
        // Cleared before the listener runs, so the new grid shows no dots until updateEventImp is
        // called, whether the listener calls it at once or later.
        eventDays.clear();
        rebuild();
        if (mDaysEventListener != null) {
            // The month is sent 1-based, e.g. December is 12.
            mDaysEventListener.OnUpdateEvent(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
        }
    }

    private void rebuild() {
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        // The title uses the 1-based month, e.g. MONTH 0 shows as 1月.
        monthTitle.setText(year + "年" + (month + 1) + "月");
        days.clear();
        // Leading blanks, since the grid starts on Sunday: Calendar.SUNDAY is 1, so a month whose
        // first day is a Wednesday (4) gets 3 nulls.
        int offset = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < offset; i++) {
            days.add(null);
        }
        int max = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= max; d++) {
            // Grid Days keep cal's 0-based month, which getView compares directly with
            // Calendar.MONTH for today's highlight.
            days.add(new Day(getContext(), d, year, month));
        }
        // Pads to six full rows; the largest content is 6 blanks plus 31 days = 37 slots.
        while (days.size() < 42) {
            days.add(null);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each touch before the children; only the event that completes a
        // matching fling is consumed, and all others go on to the grid.
        if (gestureType != NO_GESTURE && gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private class DayAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Object getItem(int position) {
            return days.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Blank cells are disabled so they take no clicks.
            return days.get(position) != null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled TextViews are reused, so text and background are reset on every call, since
            // a recycled view may have shown a blank cell or today.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setMinHeight(120);
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Day day = days.get(position);
            if (day == null) {
                tv.setText("");
                tv.setBackgroundColor(Color.TRANSPARENT);
                return tv;
            }
            // An event day shows its dot on a second line under the number.
            tv.setText(eventDays.contains(day.getDay()) ? day.getDay() + "\n●" : String.valueOf(day.getDay()));
            Calendar today = Calendar.getInstance();
            // Compares Calendar.MONTH directly, which holds because grid Days store the 0-based
            // month.
            boolean isToday = today.get(Calendar.YEAR) == day.getYear() && today.get(Calendar.MONTH) == day.getMonth()
                    && today.get(Calendar.DAY_OF_MONTH) == day.getDay();
            tv.setBackgroundColor(isToday ? Color.parseColor("#D6F0E0") : Color.TRANSPARENT);
            return tv;
        }
    }
}
