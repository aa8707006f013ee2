/*
 * Draws a day-column schedule on a Canvas: an hour axis scrolled vertically by mScrollY, one
 * column per visible day, and events as rectangles placed by their start and end minutes.
 * Subclasses set the column count and default first day through getNumberOfVisibleDays and
 * defaultFirstDay. Events are fetched lazily: initCurrentDay, notifyDatasetChanged, paging and
 * regained focus raise mRefreshEvents, and the next onDraw calls loadEvents, which asks the
 * MonthChangeListener once for each month the visible days touch. Each draw rebuilds mEventRects,
 * which the tap and long-press handlers search for the touched event.
 */
package com.telvotia.fippedclassroom.calendar.calendarView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 日程视图：左侧为 0-24 点时间轴，上方为日期，按起止时间把事件画成色块。
 * 显示 getNumberOfVisibleDays() 天（本类 1 天，WeekViewSeven 7 天）；上下拖动滚动时间，左右滑动翻页。
 * 事件按月向 MonthChangeListener 要（onMonthChange 的月份为 1 起），notifyDatasetChanged 后重新要一次。
 */
public class WeekView extends View {

    public interface MonthChangeListener {
        List<WeekViewEvent> onMonthChange(int newYear, int newMonth);
    }

    public interface EventClickListener {
        void onEventClick(WeekViewEvent event, RectF eventRect, Calendar day);
    }

    public interface EventLongPressListener {
        void onEventLongPress(WeekViewEvent event, RectF eventRect);
    }

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private final Paint mLinePaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEventPaint = new Paint();
    private final Paint mEventTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel sizes from dp; at 50 dp per hour the full day is 1200 dp tall, so it usually has to
     * scroll.
     */
    private final float mHourHeight;
    private final float mHeaderHeight;
    private final float mTimeColumnWidth;
    /**
     * Pixels of the hour axis hidden above the header, kept between 0 and the day height minus the
     * visible area; it starts at 8 hours, so the view opens near 08:00.
     */
    private float mScrollY;
    /**
     * Midnight of the leftmost column; paging adds days to this object in place.
     */
    private Calendar mFirstVisibleDay;
    /**
     * Starts true so the first draw loads events.
     */
    private boolean mRefreshEvents = true;
    private final List<WeekViewEvent> mEvents = new ArrayList<WeekViewEvent>();
    /**
     * Rectangles from the last onDraw in drawing order, used only for hit testing.
     */
    private final List<EventRect> mEventRects = new ArrayList<EventRect>();
    private MonthChangeListener mMonthChangeListener;
    private EventClickListener mEventClickListener;
    private EventLongPressListener mEventLongPressListener;
    private final GestureDetector mGestureDetector;
    /**
     * Labels index WEEK with DAY_OF_WEEK - 1 because Calendar.SUNDAY is 1; hours show as two-digit
     * HH:00.
     */
    private DateTimeInterpreter mDateTimeInterpreter = new DateTimeInterpreter() {
        @Override
        public String interpretDate(Calendar date) {
            return (date.get(Calendar.MONTH) + 1) + "/" + date.get(Calendar.DAY_OF_MONTH) + " "
                    + WEEK[date.get(Calendar.DAY_OF_WEEK) - 1];
        }

        @Override
        public String interpretTime(int hour) {
            return String.format(Locale.CHINA, "%02d:00", hour);
        }
    };

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mHourHeight = 50 * density;
        mHeaderHeight = 30 * density;
        mTimeColumnWidth = 48 * density;
        mLinePaint.setColor(Color.LTGRAY);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(12 * density);
        mEventTextPaint.setColor(Color.WHITE);
        mEventTextPaint.setTextSize(11 * density);
        mFirstVisibleDay = defaultFirstDay(Calendar.getInstance());
        mScrollY = 8 * mHourHeight;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed for GestureDetector to deliver the later
                // scroll, fling and tap callbacks.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Only mostly vertical drags scroll; distanceY is positive when the finger moves
                // up, which raises mScrollY and moves the content up.
                if (Math.abs(distanceY) > Math.abs(distanceX)) {
                    // e.g. at density 1 with a height of 630 px, max = 1200 - (630 - 30) = 600; it
                    // is 0 when the whole day fits.
                    float max = Math.max(0, 24 * mHourHeight - (getHeight() - mHeaderHeight));
                    mScrollY = Math.max(0, Math.min(max, mScrollY + distanceY));
                    invalidate();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY) && e1 != null && e2 != null
                        && Math.abs(e2.getX() - e1.getX()) > 50) {
                    // A left swipe (negative velocity) pages forward by the full visible count,
                    // e.g. seven days in WeekViewSeven.
                    moveDays(velocityX < 0 ? getNumberOfVisibleDays() : -getNumberOfVisibleDays());
                    return true;
                }
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                EventRect hit = findEvent(e.getX(), e.getY());
                if (hit != null && mEventClickListener != null) {
                    // The day passed is a clone of the event's start time, not the column's
                    // midnight, so the listener can change it freely.
                    mEventClickListener.onEventClick(hit.event, hit.rect, (Calendar) hit.event.getStartTime().clone());
                }
                // The tap is consumed only when it hit an event.
                return hit != null;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                EventRect hit = findEvent(e.getX(), e.getY());
                if (hit != null && mEventLongPressListener != null) {
                    mEventLongPressListener.onEventLongPress(hit.event, hit.rect);
                }
            }
        });
    }

    /**
     * 可见天数
     */
    protected int getNumberOfVisibleDays() {
        return 1;
    }

    /**
     * 未指定日期时显示的第一天
     */
    protected Calendar defaultFirstDay(Calendar today) {
        return startOfDay(today);
    }

    public void setOnEventClickListener(EventClickListener listener) {
        mEventClickListener = listener;
    }

    public void setMonthChangeListener(MonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setEventLongPressListener(EventLongPressListener listener) {
        mEventLongPressListener = listener;
    }

    /**
     * 从 day 这一天开始显示
     */
    public void initCurrentDay(Calendar day) {
        // Stores a midnight copy, so later paging does not change the caller's Calendar.
        mFirstVisibleDay = startOfDay(day);
        mRefreshEvents = true;
        invalidate();
    }

    /**
     * 事件数据变了：下次绘制时重新向 MonthChangeListener 要可见月份的事件
     */
    public void notifyDatasetChanged() {
        mRefreshEvents = true;
        invalidate();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Regaining focus, e.g. on returning from another screen, reloads events on the next
            // draw.
            notifyDatasetChanged();
        }
    }

    private void moveDays(int count) {
        // Calendar.add rolls across month and year ends, so paging past the 31st lands in the next
        // month.
        mFirstVisibleDay.add(Calendar.DAY_OF_MONTH, count);
        mRefreshEvents = true;
        invalidate();
    }

    private static Calendar startOfDay(Calendar day) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        // Ignores time of day: only year and day of year are compared.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private void loadEvents() {
        // Cleared first, so a listener that calls notifyDatasetChanged while the fetch runs sets
        // the flag again and causes another load.
        mRefreshEvents = false;
        mEvents.clear();
        if (mMonthChangeListener == null) {
            return;
        }
        // The LinkedHashSet keeps each year-month once, in visible order; a week that spans a
        // month end yields two keys, so the listener is called twice.
        Set<String> months = new LinkedHashSet<String>();
        for (int i = 0; i < getNumberOfVisibleDays(); i++) {
            Calendar day = (Calendar) mFirstVisibleDay.clone();
            day.add(Calendar.DAY_OF_MONTH, i);
            months.add(day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1));
        }
        for (String key : months) {
            // Keys are split back into ints, giving the 1-based month the listener expects.
            String[] ym = key.split("-");
            List<WeekViewEvent> list = mMonthChangeListener.onMonthChange(Integer.parseInt(ym[0]), Integer.parseInt(ym[1]));
            if (list != null) {
                mEvents.addAll(list);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Because onDown returns true, the detector claims the down and the view keeps receiving
        // the rest of the gesture.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private EventRect findEvent(float x, float y) {
        // Searches from the last drawn, so where rectangles overlap the one drawn on top wins.
        for (int i = mEventRects.size() - 1; i >= 0; i--) {
            if (mEventRects.get(i).rect.contains(x, y)) {
                return mEventRects.get(i);
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRefreshEvents) {
            loadEvents();
        }
        mEventRects.clear();
        int days = getNumberOfVisibleDays();
        // Width left after the time column, split evenly; e.g. 720 px wide at density 1 with 7
        // days gives (720 - 48) / 7 = 96 px per day.
        float columnWidth = (getWidth() - mTimeColumnWidth) / days;
        // Screen y of midnight; it goes above the header once the view is scrolled.
        float top = mHeaderHeight - mScrollY;

        // 时间轴与横线
        for (int hour = 0; hour <= 24; hour++) {
            float y = top + hour * mHourHeight;
            // Skips lines hidden under the header or below the view; the -1 keeps a line that sits
            // exactly on the header edge.
            if (y < mHeaderHeight - 1 || y > getHeight()) {
                continue;
            }
            canvas.drawLine(mTimeColumnWidth, y, getWidth(), y, mLinePaint);
            // The 24:00 line is drawn but gets no label.
            if (hour < 24) {
                canvas.drawText(mDateTimeInterpreter.interpretTime(hour), 4, y + mTextPaint.getTextSize(), mTextPaint);
            }
        }

        for (int i = 0; i < days; i++) {
            Calendar day = (Calendar) mFirstVisibleDay.clone();
            day.add(Calendar.DAY_OF_MONTH, i);
            float left = mTimeColumnWidth + i * columnWidth;
            canvas.drawLine(left, mHeaderHeight, left, getHeight(), mLinePaint);

            // 当天事件按开始时间分列，互相重叠的事件平分列宽
            List<WeekViewEvent> dayEvents = new ArrayList<WeekViewEvent>();
            for (WeekViewEvent event : mEvents) {
                // An event goes only into the column of its start day; one running past midnight
                // is cut at 24:00 further down.
                if (isSameDay(event.getStartTime(), day)) {
                    dayEvents.add(event);
                }
            }
            // Greedy lane packing in list order: each event takes the first lane whose last end is
            // at or before its start, or opens a new lane; e.g. A 9-10, B 9:30-11 and C 10-12 get
            // lanes 0, 1, 0.
            List<Long> laneEnds = new ArrayList<Long>();
            int[] lanes = new int[dayEvents.size()];
            for (int k = 0; k < dayEvents.size(); k++) {
                long start = dayEvents.get(k).getStartTime().getTimeInMillis();
                int lane = 0;
                while (lane < laneEnds.size() && laneEnds.get(lane) > start) {
                    lane++;
                }
                if (lane == laneEnds.size()) {
                    laneEnds.add(0L);
                }
                laneEnds.set(lane, dayEvents.get(k).getEndTime().getTimeInMillis());
                lanes[k] = lane;
            }
            // Every event of the day gets the same width, the column divided by the day's total
            // lane count, e.g. two lanes in a 96 px column give 48 px each.
            float laneWidth = laneEnds.isEmpty() ? columnWidth : columnWidth / laneEnds.size();
            for (int k = 0; k < dayEvents.size(); k++) {
                WeekViewEvent event = dayEvents.get(k);
                float startY = top + minutesOfDay(event.getStartTime()) * mHourHeight / 60;
                // An end on a later day stretches the block to the bottom of the day.
                float endY = top + (isSameDay(event.getEndTime(), day) ? minutesOfDay(event.getEndTime()) : 24 * 60) * mHourHeight / 60;
                // Zero-length or reversed events still get half an hour of height.
                if (endY <= startY) {
                    endY = startY + mHourHeight / 2;
                }
                // The top is clamped to the header so a block scrolled partly under it starts at
                // the header line; the 1 px insets leave a gap between lanes.
                RectF rect = new RectF(left + lanes[k] * laneWidth + 1, Math.max(startY, mHeaderHeight), left + (lanes[k] + 1) * laneWidth - 1, endY);
                // Blocks fully out of view are neither drawn nor added for hit testing.
                if (rect.bottom <= mHeaderHeight || rect.top >= getHeight()) {
                    continue;
                }
                // A color of 0, the value when setColor was never called, falls back to a default
                // color.
                mEventPaint.setColor(event.getColor() == 0 ? Color.parseColor("#59dbe0") : event.getColor());
                canvas.drawRect(rect, mEventPaint);
                drawEventText(canvas, event.getName(), rect);
                mEventRects.add(new EventRect(event, rect));
            }
        }

        // 日期标题
        canvas.drawRect(0, 0, getWidth(), mHeaderHeight, whitePaint());
        for (int i = 0; i < days; i++) {
            Calendar day = (Calendar) mFirstVisibleDay.clone();
            day.add(Calendar.DAY_OF_MONTH, i);
            String text = mDateTimeInterpreter.interpretDate(day);
            // With several columns, the interpretDate text is replaced by the day of the month
            // plus the weekday character, e.g. "5 一" from 周一.
            if (days > 1) {
                text = day.get(Calendar.DAY_OF_MONTH) + " " + WEEK[day.get(Calendar.DAY_OF_WEEK) - 1].substring(1);
            }
            canvas.drawText(text, mTimeColumnWidth + i * columnWidth + 4, mHeaderHeight - mTextPaint.getTextSize() / 2, mTextPaint);
        }
        canvas.drawLine(0, mHeaderHeight, getWidth(), mHeaderHeight, mLinePaint);
    }

    private Paint whitePaint() {
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        return p;
    }

    private static int minutesOfDay(Calendar c) {
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    private void drawEventText(Canvas canvas, String name, RectF rect) {
        if (name == null) {
            return;
        }
        // The first baseline sits one text size below the block's top.
        float y = rect.top + mEventTextPaint.getTextSize();
        for (String line : name.split("\n")) {
            // Stops once the next baseline would fall below the block, so short blocks show fewer
            // lines.
            if (y > rect.bottom) {
                break;
            }
            // breakText counts how many characters fit in the block width minus 4 px; the rest of
            // the line is cut off, not wrapped.
            int count = mEventTextPaint.breakText(line, true, rect.width() - 4, null);
            canvas.drawText(line, 0, count, rect.left + 2, y, mEventTextPaint);
            y += mEventTextPaint.getTextSize() + 2;
        }
    }

    /**
     * Pairs an event with the rectangle it was drawn in, for hit testing.
     */
    private static class EventRect {
        final WeekViewEvent event;
        final RectF rect;

        EventRect(WeekViewEvent event, RectF rect) {
            this.event = event;
            this.rect = rect;
        }
    }
}
