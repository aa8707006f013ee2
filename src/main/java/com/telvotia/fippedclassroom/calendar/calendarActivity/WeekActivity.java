/*
 * Shows a seven-day week view of calendar events and loads them one month at a time. The view asks
 * for a month through onMonthChange. eventList caches event lists by a year-month key, and on a
 * miss an empty list is returned while get posts that month to the server. The reply is turned
 * into WeekViewEvents, stored under the same key, and the view is notified. onResume empties the
 * cache so months are fetched again. Tapping an event opens ShowPlanActivity, and the toolbar
 * icons open plan creation or close the screen.
 */
package com.telvotia.fippedclassroom.calendar.calendarActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.telvotia.fippedclassroom.calendar.calendarView.WeekViewEvent;
import com.telvotia.fippedclassroom.calendar.calendarView.WeekViewSeven;
import com.telvotia.fippedclassroom.calendar.calendarView.WeekViewSeven.EventClickListener;
import com.telvotia.fippedclassroom.calendar.calendarView.WeekViewSeven.EventLongPressListener;
import com.telvotia.fippedclassroom.calendar.calendarView.WeekViewSeven.MonthChangeListener;
import com.telvotia.fippedclassroom.calendar.model.CalendarListEntiy;
import com.telvotia.fippedclassroom.calendar.model.CalendarlistEntityPOJO;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class WeekActivity extends AbActivity implements OnClickListener,
		MonthChangeListener, EventClickListener, EventLongPressListener {
	private Context mContext;
	private WeekViewSeven mWeekView;
	private TextView mTextView;
	private static final String TAG = "WeekActivity";
	private static final boolean D = false;
	/**
	 * The key is year + "-" + one-based month as passed to onMonthChange, e.g. "Y-3" for March;
	 * the value is that month's events and may be empty.
	 */
	public final HashMap<String, List<WeekViewEvent>> eventList = new HashMap<String, List<WeekViewEvent>>();
	/**
	 * Filled from intent extras, with 0 when an extra is absent; only month is read in this class.
	 */
	int day, month, year;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFragmentContentView(R.layout.activity_weekcalendar);
		mContext = this;
		Intent intent = getIntent();
		day = intent.getIntExtra("day", 0);
		month = intent.getIntExtra("month", 0);
		year = intent.getIntExtra("year", 0);
		mTextView = (TextView) findViewById(R.id.tv_month);
		// month is zero-based, so 4 shows "5月"; with 0 the label keeps its layout text.
		if (month != 0)
			mTextView.setText((month + 1) + "月");
		mTextView.setOnClickListener(this);
		findViewById(R.id.iv_swithfragment).setOnClickListener(this);
		findViewById(R.id.iv_addEvent).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		mWeekView = (WeekViewSeven) findViewById(R.id.weekView);
		mWeekView.setOnEventClickListener(this);
		mWeekView.setMonthChangeListener(this);
		mWeekView.setEventLongPressListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		eventList.clear();// 保证每次显示的时候都更新数据
		// After the clear, every onMonthChange call misses the cache and fetches again, so plans
		// created or edited on other screens appear on return.
		mWeekView.postInvalidate();
	}

	@Override
	public void onEventLongPress(WeekViewEvent event, RectF eventRect) {
	}

	@Override
	public void onEventClick(WeekViewEvent event, RectF eventRect, Calendar day) {
	 Bundle mBundle = new Bundle();
	 // ShowPlanActivity reads exactly these two keys, eventId and bt, in its onCreate.
	 mBundle.putString("eventId", String.valueOf(event.getOrdId()));
	 // Calendar.MONTH is zero-based, hence the + 1; a tapped day in March yields "Y-3-D" with no
	 // zero padding.
	 mBundle.putString("bt", day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH));
	  showCenterToast(day.get(Calendar.YEAR) + "-"
				+ (day.get(Calendar.MONTH) + 1) + "-"
				+ day.get(Calendar.DAY_OF_MONTH));
	 openActivity(ShowPlanActivity.class, mBundle);
	}

	@Override
	public List<WeekViewEvent> onMonthChange(int newYear, int newMonth) {
		// The lookup key must match the one get writes, year + "-" + month, or every call would
		// miss.
		List<WeekViewEvent> matchedEvents = eventList.get(newYear + "-"
				+ newMonth);
		// The key stays missing until the reply arrives, so each call for that month in the
		// meantime sends another request.
		if (matchedEvents == null) {
			matchedEvents = new ArrayList<WeekViewEvent>();
			get(newYear, newMonth);
		}
		return matchedEvents;
	}

	private String getEventTitle(String title) {
		return title;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_addEvent:
			// A new plan shows up after returning because onResume clears the cache.
			openActivity(CreatePlanActivity.class);
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	public void get(final int newYear, final int month) {
		String url = Constant.SERVER_ADDRESS + "/calendar/month/data.do?";
		AbRequestParams params = new AbRequestParams();
		// Always the first day of the month; month here is the one-based value from onMonthChange.
		params.put("date", newYear + "-" + month + "-1");
		String cookie = FLApplication.dbsp.getString("cookie");
		if (cookie != null)
			params.putHeader("Cookie", cookie);
		AbHttpUtil.getInstance(this).post(url, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							List<WeekViewEvent> events = new ArrayList<WeekViewEvent>();

							JSONArray array = JSONArray
									.parseArray(content);
							List<CalendarlistEntityPOJO> mCalendarlistEntityPOJOList = new ArrayList<CalendarlistEntityPOJO>();
							for (int i = 0; i < array.size(); i++) {
								JSONObject jobj = (JSONObject) array.get(i);

								CalendarlistEntityPOJO mCalendarlistEntityPOJO = JSON
										.toJavaObject(jobj,
												CalendarlistEntityPOJO.class);
								mCalendarlistEntityPOJOList
										.add(mCalendarlistEntityPOJO);
							}

							for (CalendarlistEntityPOJO calendarlistEntityPOJO : mCalendarlistEntityPOJOList) {
								String time = calendarlistEntityPOJO.getTime();
								// time is read as year-month-day joined by '-', and the third part
								// is the day.
								String[] split = time.split("-");
								// 当前页面的天
								int day = 0;
								// For a zero-padded day such as "07" the first character is '0',
								// not '\0', so the else branch parses it to 7.
								if (split[2].charAt(0) == '\0') {
									day = Integer.parseInt(split[2].replace(
											"0", ""));
								} else {
									day = Integer.parseInt(split[2]);
								}

								ArrayList<CalendarListEntiy> list = calendarlistEntityPOJO
										.getList();
									// Every entry in the day's list becomes one event on that day.
									for (CalendarListEntiy calendarListEntiy : list) {

										// The begin time is "HH:mm" split on ':', e.g. "08:30"
										// gives hour 8 and minute 30.
										String[] split2 = calendarListEntiy
												.getBeginTime().split(":");
										// 开始时间
										Calendar startTime = Calendar
												.getInstance();
										// Calendar.getInstance starts from the current moment, so
										// seconds and milliseconds keep current values; only day,
										// hour, minute, month and year are overwritten.
										startTime.set(Calendar.DAY_OF_MONTH, day);
										startTime.set(Calendar.HOUR_OF_DAY,
												Integer.parseInt(split2[0]));
										startTime.set(Calendar.MINUTE,
												Integer.parseInt(split2[1]));
										// Converts the one-based month back to the zero-based
										// Calendar field, e.g. 3 becomes 2.
										startTime.set(Calendar.MONTH, month - 1);
										startTime.set(Calendar.YEAR, newYear);
										// 结束时间
										String[] split3 = calendarListEntiy
												.getEndTime().split(":");
										// The end time is built the same way and on the same day
										// as the start.
										Calendar endTime = Calendar
												.getInstance();
										endTime.set(Calendar.DAY_OF_MONTH, day);
										endTime.set(Calendar.HOUR_OF_DAY,
												Integer.parseInt(split3[0]));
										endTime.set(Calendar.MINUTE,
												Integer.parseInt(split3[1]));
										endTime.set(Calendar.MONTH, month - 1);
										endTime.set(Calendar.YEAR, newYear);

										WeekViewEvent event = new WeekViewEvent(
												5,
												getEventTitle(calendarListEntiy
														.getTitle()), startTime,
												endTime);
										event.setId(calendarListEntiy.getOrgId());
										int type = calendarListEntiy.getType();
										// Type 2 gets the plan color and type 1 the course color;
										// other types get no color set here.
										if (type == 2) {
											event.setColor(getResources().getColor(
													R.color.plan_calendar));
										} else if (type == 1) {
											event.setColor(getResources().getColor(
													R.color.course_calendar));
										}
										events.add(event);
								}

							}
							// Events from every day in the reply are stored together; an empty
							// array stores an empty list and stops further requests for that
							// month.
							eventList.put(newYear + "-" + month, events);
							// The notify comes after the list is stored, so the next onMonthChange
							// for this key finds it.
							mWeekView.notifyDatasetChanged();
						} catch (Exception e) {
							// Any exception, including a malformed time, drops the whole month's
							// reply; nothing is cached, so the next miss retries.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// The failure toast uses mContext; the cache stays empty, so the same
						// month is requested again on the next onMonthChange.
						WindowsUtil.showCenterToast(mContext, mContext
								.getResources().getString(R.string.error_data));
					}

					@Override
					public void onFinish() {

					}
				});
	}
}
