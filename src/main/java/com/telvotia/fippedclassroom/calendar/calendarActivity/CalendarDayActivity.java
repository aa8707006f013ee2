/*
 * Shows one day in a WeekView calendar and loads that month's plan and course events from the
 * server. The starting day, month and year arrive as intent extras, and onResume moves the view to
 * that day and empties the per-month event cache. When the view asks onMonthChange for a month
 * that is not cached, it gets an empty list while get posts a request. The success callback turns
 * the JSON into coloured WeekViewEvents, stores them under the "year-month" key and notifies the
 * view. Clicking an event opens ShowPlanActivity, and the toolbar buttons open CreatePlanActivity
 * or WeekActivity or close the screen.
 */
package com.telvotia.fippedclassroom.calendar.calendarActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.calendar.calendarView.WeekView;
import com.telvotia.fippedclassroom.calendar.calendarView.WeekViewEvent;
import com.telvotia.fippedclassroom.calendar.model.CalendarListEntiy;
import com.telvotia.fippedclassroom.calendar.model.CalendarlistEntityPOJO;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CalendarDayActivity extends AbActivity implements View.OnClickListener, WeekView.MonthChangeListener, WeekView.EventClickListener, WeekView.EventLongPressListener {
    private WeekView mWeekView;
    private TextView mTextView;
    private static final boolean D = false;
    private static final String TAG = "CalendarDayActivity";
    /**
     * Cache of events per month, keyed by newYear + "-" + month exactly as onMonthChange and get
     * build it, so both sides must keep the same format.
     */
    public final HashMap<String, List<WeekViewEvent>> eventList = new HashMap<>();
    private Context mContext;
    /**
     * Taken from the intent, -1 when an extra is missing; month is 0-based here, because it is put
     * straight into Calendar.MONTH and shown plus one.
     */
    int day, year, month;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentContentView(R.layout.activity_daycalendar);
        mContext = this;
        Intent intent = getIntent();
        day = intent.getIntExtra("day", -1);
        month = intent.getIntExtra("month", -1);
        year = intent.getIntExtra("year", -1);
        mTextView = (TextView) findViewById(R.id.tv_month);
        // Month 0 displays as "1月".
        if (month != -1)
            mTextView.setText(month + 1 + "月");
        mTextView.setOnClickListener(this);
        findViewById(R.id.iv_swithfragment).setOnClickListener(this);
        findViewById(R.id.iv_addEvent).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mWeekView = (WeekView) findViewById(R.id.weekView);
        mWeekView.setOnEventClickListener(this);
        mWeekView.setMonthChangeListener(this);
        mWeekView.setEventLongPressListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Calendar mCurrentSeleteday = Calendar.getInstance();
        mCurrentSeleteday.set(Calendar.YEAR, year);
        mCurrentSeleteday.set(Calendar.MONTH, month);
        mCurrentSeleteday.set(Calendar.DAY_OF_MONTH, day);
        mWeekView.initCurrentDay(mCurrentSeleteday);
        // Emptying the cache means any later onMonthChange sends a fresh request, so events
        // created elsewhere appear after returning to this screen.
        eventList.clear();
        mWeekView.invalidate();
    }

    @Override
    public void onEventLongPress(WeekViewEvent event, RectF eventRect) {

    }

    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect, Calendar day) {
        Bundle mBundle = new Bundle();
        // The event's getOrdId value is passed as a string under "eventId".
        mBundle.putString("eventId", String.valueOf(event.getOrdId()));
        // MONTH is 0-based, hence the + 1. There is no zero padding, so month 2, day 7 gives
        // "year-3-7".
        mBundle.putString("bt", day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH));
        openActivity(ShowPlanActivity.class, mBundle);
    }

    @Override
    public List<WeekViewEvent> onMonthChange(int newYear, int month) {
        // A miss returns a new empty list at once and starts the asynchronous fetch. The result
        // lands in eventList under this same key, so a later call for the month returns the loaded
        // events.
        List<WeekViewEvent> list = eventList.get(newYear + "-" + month);
        if (list == null) {
            list = new ArrayList<>();
            get(newYear, month);
        }
        return list;
    }

    /**
     * Appends the start and end times as zero-padded 24-hour HH:mm, so title "Math" from 9:05 to
     * 10:30 gives "Math\n09:05-10:30".
     */
    private String getEventTitle(Calendar time, Calendar etime, String title) {
        String starttime = String.format("%02d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        String endtime = String.format("%02d:%02d", etime.get(Calendar.HOUR_OF_DAY), etime.get(Calendar.MINUTE));
        return title + "\n" + starttime + "-" + endtime;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_addEvent:
                openActivity(CreatePlanActivity.class);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_swithfragment:
                openActivity(WeekActivity.class);
                break;
        }
    }

    /**
     * Treats month as 1-based, since Calendar.MONTH is later set to month - 1.
     */
    public void get(final int newYear, final int month) {
        String url = Constant.SERVER_ADDRESS + "/calendar/month/data.do?";
        AbRequestParams params = new AbRequestParams();
        // Asks for the month through its first day: newYear Y and month 3 send "Y-3-1".
        params.put("date", newYear + "-" + month + "-1");
        params.put("isAllEvent", String.valueOf(1));
        // The stored session cookie, when present, goes into the Cookie header.
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(this).post(url, params, new AbStringHttpResponseListener() {

            //获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                // Any exception while parsing is swallowed and nothing is put into eventList, so
                // the next onMonthChange for this month requests it again.
                try {
                    List<WeekViewEvent> events = new ArrayList<>();
                    // The response is a JSON array with one object per day, each holding a time
                    // string and a list of entries.
                    JSONArray array = JSONArray.parseArray(content);
                    List<CalendarlistEntityPOJO> mCalendarlistEntityPOJOList = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject jobj = (JSONObject) array.get(i);
                        CalendarlistEntityPOJO mCalendarlistEntityPOJO = JSON.toJavaObject(jobj, CalendarlistEntityPOJO.class);
                        mCalendarlistEntityPOJOList.add(mCalendarlistEntityPOJO);
                    }

                    for (CalendarlistEntityPOJO calendarlistEntityPOJO : mCalendarlistEntityPOJOList) {
                        String time = calendarlistEntityPOJO.getTime();

                        System.out.println("----" + time);
                        // The third dash-separated part of time is read as the day of month.
                        String[] split = time.split("-");
                        int day;
                        if (split[2].charAt(0) == (char) 0) {
                            day = Integer.parseInt(split[2].replace("0", ""));
                        } else {
                            day = Integer.parseInt(split[2]);
                        }
                        ArrayList<CalendarListEntiy> list = calendarlistEntityPOJO.getList();
                        // Each entry becomes one event on that day, with hours and minutes parsed
                        // from "HH:mm" begin and end strings.
                        for (CalendarListEntiy calendarListEntiy : list) {
                            String[] split2 = calendarListEntiy.getBeginTime().split(":");
                            Calendar startTime = Calendar.getInstance();
                            startTime.set(Calendar.DAY_OF_MONTH, day);
                            startTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split2[0]));
                            startTime.set(Calendar.MINUTE, Integer.parseInt(split2[1]));
                            // Calendar.MONTH is 0-based, hence month - 1. Calendar applies the
                            // fields together when it is next read, so setting DAY_OF_MONTH first
                            // does not matter.
                            startTime.set(Calendar.MONTH, month - 1);
                            startTime.set(Calendar.YEAR, newYear);
                            String[] split3 = calendarListEntiy.getEndTime().split(":");
                            Calendar endTime = Calendar.getInstance();
                            System.out.println("----" + day);
                            endTime.set(Calendar.DAY_OF_MONTH, day);
                            endTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split3[0]));
                            endTime.set(Calendar.MINUTE, Integer.parseInt(split3[1]));
                            endTime.set(Calendar.MONTH, month - 1);
                            endTime.set(Calendar.YEAR, newYear);
                            WeekViewEvent event = new WeekViewEvent(5, getEventTitle(startTime, endTime, calendarListEntiy.getTitle()), startTime, endTime);
                            event.setId(calendarListEntiy.getOrgId());
                            int type = calendarListEntiy.getType();
                            //type 1 课程 course_calendar，2 计划 plan_calendar
                            if (type == 2) {
                                event.setColor(getResources().getColor(R.color.plan_calendar));
                            } else if (type == 1) {
                                event.setColor(getResources().getColor(R.color.course_calendar));
                            }
                            events.add(event);
                        }
                    }
                    // All events of the month go in at once, replacing any earlier list for the
                    // key, and the view is told to redraw.
                    eventList.put(newYear + "-" + month, events);
                    mWeekView.notifyDatasetChanged();
                } catch (Exception e) {
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A failed request stores nothing and only shows a centred error toast.
                WindowsUtil.showCenterToast(mContext, mContext.getResources().getString(R.string.error_data));
            }

            @Override
            public void onFinish() {
            }
        });

    }

}
