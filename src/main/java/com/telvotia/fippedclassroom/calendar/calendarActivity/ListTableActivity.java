/*
 * Shows one week of calendar events in an expandable list and lets the user step a week back or
 * forward. onCreate works out the current week's begin and end date strings, puts them on the two
 * week buttons and calls get. get posts them to the server and refills the event list behind the
 * adapter. The beginDate and endDate fields are the state that each week button shifts before it
 * refetches and relabels. The week labels are hidden after a failed request and shown again after
 * a successful one.
 */
package com.telvotia.fippedclassroom.calendar.calendarActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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
import com.telvotia.fippedclassroom.calendar.adapter.CalendarListPinnerListAdapter;
import com.telvotia.fippedclassroom.calendar.model.CalendarlistEntityPOJO;
import com.telvotia.fippedclassroom.utils.TimeDateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ListTableActivity extends AbActivity implements View.OnClickListener {
	protected static final String TAG = "ListTableActivity";
	
	private TextView tv_beforeWeek;//前一周
	private TextView tv_lastWeek;//后一周
	private ExpandableListView mTreeView;
	private CalendarListPinnerListAdapter mAdapter;
	private Context mContext;
	/**
	 * The list handed to the adapter in onCreate; get only clears and refills this same instance
	 * and never reassigns the field.
	 */
	private List<CalendarlistEntityPOJO> mCalendarlistEntityPOJOList=new ArrayList<CalendarlistEntityPOJO>();
	
	private ImageView iv_addEvent;
	private ImageView iv_back;	 
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	    setFragmentContentView(R.layout.activity_daylist);
		mContext = this;
		
        iv_back =(ImageView) findViewById(R.id.iv_back);
        iv_addEvent=(ImageView) findViewById(R.id.iv_addEvent);
        tv_beforeWeek = (TextView) findViewById(R.id.tv_beforeWeek);
        tv_lastWeek = (TextView) findViewById(R.id.tv_lastWeek);
        mTreeView = (ExpandableListView) findViewById(R.id.lv_planList);
        
        iv_back.setOnClickListener(this);
        iv_addEvent.setOnClickListener(this);
        tv_beforeWeek.setOnClickListener(this);
        tv_lastWeek.setOnClickListener(this);
        
        mAdapter = new CalendarListPinnerListAdapter(this, mCalendarlistEntityPOJOList);
        
  		mTreeView.setAdapter(mAdapter);

		// DateFormatUtil turns today's short date string into the bounds of its week, and each
		// bound is converted back to a string; the labels show these strings and get sends them.
		currentFormatTime = TimeDateUtils.getStringDateShort();
		// Any exception while working out the bounds skips both the label update and the first
		// fetch, leaving the list empty and the labels with their layout text.
		try{
		Long[] weekMinAndMaxTime= DateFormatUtil.getWeekMinAndMaxTime(currentFormatTime);
		 
		beginDate = DateFormatUtil.convert1(weekMinAndMaxTime[0]);
		endDate =  DateFormatUtil.convert1(weekMinAndMaxTime[1]);

		changeTimeLabel();
		get(beginDate, endDate);
		
		
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		
	}
	/**
	 * Current week bounds as date strings; onClick parses them with TimeDateUtils.strToDate, so
	 * they must stay in a form that method accepts.
	 */
	String beginDate;
	String endDate;
	String currentFormatTime ;
	/**
	 * Posts the range as bt and et; the response body is read as a JSON array, and each element is
	 * mapped onto CalendarlistEntityPOJO.
	 */
	public void get(String beginDate, String endDate) {
		String url = Constant.SERVER_ADDRESS + "calendar/list/data.do?";
		
		AbRequestParams params = new AbRequestParams();

		params.put("bt", beginDate);
		params.put("et", endDate);
		
		// The stored session cookie is sent as a Cookie header when present; otherwise the request
		// goes out without one.
		String cookie = FLApplication.dbsp.getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		AbHttpUtil.getInstance(ListTableActivity.this).post(url, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							
							// Each element must be a JSON object. Anything else throws into the
							// catch below, before the shown list is touched.
							JSONArray array = JSONArray.parseArray(content);
							List<CalendarlistEntityPOJO> parsedList = new ArrayList<CalendarlistEntityPOJO>();
							for (int i = 0, j = array.size(); i < j; i++) {
								JSONObject jobj = (JSONObject) array.get(i);
								CalendarlistEntityPOJO mCalendarlistEntityPOJO=JSON.toJavaObject(jobj, CalendarlistEntityPOJO.class); 								
								parsedList.add(mCalendarlistEntityPOJO);
							}
							// Changed in place rather than replaced, so the instance given to the
							// adapter is the one whose contents change before
							// notifyDataSetChanged.
							mCalendarlistEntityPOJOList.clear();
							mCalendarlistEntityPOJOList.addAll(parsedList);
							mAdapter.notifyDataSetChanged();
							
							// An empty array counts as a successful load: the list is cleared and
							// a notice toast is shown instead of the error toast.
							if (mCalendarlistEntityPOJOList.size()==0) {								
								showCenterToast("这一周没有任何事件哦~");								
							}
							
							// Makes the week labels visible again in case an earlier failure hid
							// them.
							showTimeLabel();

						} catch (Exception e) {
							e.printStackTrace();  
							showCenterToast(mContext.getResources().getString(
									R.string.error_data));
						}

					}

					@Override
					public void onStart() {

						// The progress dialog opened here is removed in onFinish.
						showProgressDialog(mContext.getResources().getString(
								R.string.toloading));
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						showCenterToast(mContext.getResources().getString(
								R.string.error_data));
						// On failure the list keeps what it showed before; only the toast and the
						// hidden labels change.
						hiddenTimeLabel();
					}

					@Override
					public void onFinish() {

						removeProgressDialog();
					}
				});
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
		case R.id.tv_beforeWeek:

			// Both bounds shift by the same amount, so the range keeps its length; a
			// Monday-to-Sunday week becomes the previous Monday-to-Sunday.
			Date longbeginDate = TimeDateUtils.strToDate(beginDate);
			Date longendDate = TimeDateUtils.strToDate(endDate);
			// Moves one calendar week back in the local time zone.
			Date bdate = shiftWeeks(longbeginDate, -1);
			Date edate = shiftWeeks(longendDate, -1);
			beginDate = TimeDateUtils.dateToStr(bdate);
			endDate = TimeDateUtils.dateToStr(edate);
			get(beginDate, endDate);
			
			// The labels update at once from the new bounds, before the asynchronous request
			// answers.
			changeTimeLabel();
			
			break;
		case R.id.tv_lastWeek:
			
			Date addLongbeginDate = TimeDateUtils.strToDate(beginDate);
			Date addLongendDate = TimeDateUtils.strToDate(endDate);
			Date addBdate = shiftWeeks(addLongbeginDate, 1);
			Date addEdate = shiftWeeks(addLongendDate, 1);			
			beginDate = TimeDateUtils.dateToStr(addBdate);
			endDate = TimeDateUtils.dateToStr(addEdate);
			get(beginDate, endDate);

			changeTimeLabel();


			break;
		default:
			break;
		}
	}
	/**
	 * Adding to WEEK_OF_YEAR moves the date by whole weeks and keeps the weekday and time of day,
	 * while Calendar handles month and year rollover; weeks = -1 moves it seven days earlier.
	 */
	private static Date shiftWeeks(Date date, int weeks) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.WEEK_OF_YEAR, weeks);
		return calendar.getTime();
	}

	/**
	 * Acts only when both labels are invisible; if they differ in state, nothing changes.
	 */
	public void showTimeLabel() {
		// 如果是空提示隐藏了，点完之后要显示时间显示控件，否则忽略
		if (tv_beforeWeek.getVisibility() == View.INVISIBLE && tv_lastWeek.getVisibility() == View.INVISIBLE) {
			tv_beforeWeek.setVisibility(View.VISIBLE);
			tv_lastWeek.setVisibility(View.VISIBLE);
		 
		}
	}

	/**
	 * Fills the two localized format strings with beginDate and endDate, so call it after those
	 * fields change.
	 */
	public void changeTimeLabel() {
		tv_beforeWeek
				.setText(String.format(
						getResources().getString(R.string.listcalendar_beforeweek),
						beginDate));
		tv_lastWeek
				.setText(String.format(
						getResources().getString(R.string.listcalendar_lastweek),
						endDate));
	}

	/**
	 * Acts only when both labels are visible; if they differ in state, nothing changes.
	 */
	public void hiddenTimeLabel() {
		// 如果没有隐藏，就隐藏时间显示控件
		if (tv_beforeWeek.getVisibility() == View.VISIBLE&& tv_lastWeek.getVisibility() == View.VISIBLE) {
			tv_beforeWeek.setVisibility(View.INVISIBLE);
			tv_lastWeek.setVisibility(View.INVISIBLE);
			 
		}
	}
	
	
}
