/*
 * Shows the details of one calendar plan and lets the user open it for editing. onCreate binds the
 * views, reads the eventId and bt extras, and calls get, which posts the id to the calendar detail
 * endpoint with the stored session cookie. The parsed reply is kept in mDetailCalendarReponse. It
 * fills the title, content, begin and end time and repeat description, and onClick later hands it
 * to EditPlanActivity. The edit button in the title bar does nothing until a reply has been
 * parsed.
 */
package com.telvotia.fippedclassroom.calendar.calendarActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.calendar.model.DetailCalendarReponse;
import com.telvotia.fippedclassroom.calendar.model.DetailCalendarRt;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.RichText;

public class ShowPlanActivity extends AbActivity implements OnClickListener {
	protected static final String TAG = "ShowPlanActivity";
	private TextView title, name, attacher, begin_time, end_time, repeat;
	/**
	 * Event id taken from the eventId extra; it is sent as the detail request id and copied onto
	 * the response before editing.
	 */
	private String orgId;
	/**
	 * Date string from the bt extra, forwarded unchanged to EditPlanActivity; WeekActivity builds
	 * it as year-month-day with a one-based month.
	 */
	private String bt;
	private RichText mContent;
	/**
	 * Written by the success callback of get and read by onClick; it stays null until a reply body
	 * has parsed.
	 */
	private DetailCalendarReponse mDetailCalendarReponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_showplan);
		initToolbar();
		title = (TextView) findViewById(R.id.title);
		name = (TextView) findViewById(R.id.name);
		attacher = (TextView) findViewById(R.id.attacher);
		begin_time = (TextView) findViewById(R.id.begin_time);
		end_time = (TextView) findViewById(R.id.end_time);
		repeat = (TextView) findViewById(R.id.repeat);
		mContent = (RichText)findViewById(R.id.content);
		// The request is started at the very end of onCreate, after every view is bound, because
		// the success callback writes straight into those views.
		Intent intent = getIntent();
		orgId = intent.getStringExtra("eventId");
		bt = intent.getStringExtra("bt");
		get(orgId);
	}

	public void get(String id) {
		String url = Constant.SERVER_ADDRESS + "/calendar/detail.do?";
		AbRequestParams params = new AbRequestParams();
		params.put("id", id);
		// The Cookie header is added only when a cookie has been stored; otherwise the request
		// goes out without it.
		String cookie = FLApplication.dbsp.getString("cookie");
		if (cookie != null)
			params.putHeader("Cookie", cookie);
		AbHttpUtil.getInstance(this).post(url, params, new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							// Assigned before the code check, so any reply that parses, even one
							// with a non-200 code, makes the edit button active.
							mDetailCalendarReponse = JSONObject
									.parseObject(content, DetailCalendarReponse.class);
							if ("200".equals(mDetailCalendarReponse.code)) {
								if (mDetailCalendarReponse.message != null) {
									title.setText(""
											+ mDetailCalendarReponse.message.tit);
									// The name and attacher rows are shown only for type 3; every
									// other type hides them.
									if(mDetailCalendarReponse.message.ty!=3){
										name.setVisibility(View.GONE);
										attacher.setVisibility(View.GONE);
									}else{
										name.setVisibility(View.VISIBLE);
										attacher.setVisibility(View.VISIBLE);	
									}
									mContent
											.setRichText(""
											+ mDetailCalendarReponse.message.con);
									// The bt and et timestamps go through
									// DateFormatUtil.convertlongStr and fill the placeholder of
									// the begin and end format strings.
									begin_time
											.setText(String.format(getResources().getString(R.string.calendar_begintime), DateFormatUtil
													.convertlongStr(mDetailCalendarReponse.message.bt)));
									end_time.setText(String.format(getResources().getString(R.string.calendar_endtime), DateFormatUtil
													.convertlongStr(mDetailCalendarReponse.message.et)));
									// isl 0 gives the fixed no-repeat text; any other value builds
									// a description from the rt rule.
									if (mDetailCalendarReponse.message.isl == 0) {
										repeat.setText(String.format(getResources().getString(R.string.calendar_repeat), "不重复"));
									} else {
										DetailCalendarRt rt = mDetailCalendarReponse.message.rt;
										StringBuilder strLoop = new StringBuilder();
										// lp周期: 1每天, 2每周, 3每月, 4每年; dv间隔
										switch (rt.lp) {
										// Period -1 and any unknown period value both fall back to
										// the no_repeat label.
										case -1:
											strLoop.append(getResources().getString(R.string.no_repeat));
											break;
										case 1:
											strLoop.append(getResources().getString(R.string.day_repeat));
											break;
										case 2:
											strLoop.append(getResources().getString(R.string.week_repeat));
											break;
										case 3:
											strLoop.append(getResources().getString(R.string.month_repeat));
											break;
										case 4:
											strLoop.append(getResources().getString(R.string.year_repeat));
											break;
										default:
											strLoop.append(getResources().getString(R.string.no_repeat));
											break;
										}
										// dv 0 stands for every working day; otherwise the
										// interval number is placed between fixed words, so dv 2
										// appends " 每2重复".
										switch (rt.dv) {
										case 0:
											strLoop.append(" 每个工作日重复");
											break;
										default:
											strLoop.append(" 每" + rt.dv + "重复");
											break;
										}
										// edt结束类型: 0无限制, 1次数, 2具体日期; edv结束类型值（次数/时间戳）
										switch (rt.edt) {
										case 0:
											strLoop.append(" 一直持续");
											break;
										case 1:
											strLoop.append(" 循环" + rt.edv
													+ "次后结束");
											break;
										case 2:
											strLoop.append(" 具体日期:"
													+ DateFormatUtil
															.convertlongStr(rt.edv));
											break;
										// An unknown end type adds no end clause, leaving only the
										// period and interval parts.
										default:
											break;
										}
										// Each part starts with a space, so lp 2, dv 1, edt 1, edv
										// 5 gives the week_repeat text, then " 每1重复", then "
										// 循环5次后结束".
										repeat.setText(String.format(getResources().getString(R.string.calendar_repeat), strLoop.toString()));
									}
								}
							} else {
								// A non-200 code shows the data error toast; a 200 code with a
								// null message leaves the screen unchanged.
								showCenterToast(getResources().getString(R.string.exception_data));
							}
						} catch (JSONException e) {
							// Only JSONException is caught here, so only parse failures lead to
							// this toast.
							e.printStackTrace();
							showCenterToast(getResources().getString(R.string.exception_data));
						}
					}

					// A network failure changes nothing on screen and leaves any earlier response
					// in place.
					@Override
					public void onFailure(int statusCode, String content,Throwable error) {
					}

					@Override
					public void onFinish() {
					}
				});
	}

	public void initToolbar() {
		mAbTitleBar = WindowsUtil.initDisplayTitle(this, R.string.detail_plan_calendar);
		// The right side is cleared first so the inflated edit button is the only view there.
		mAbTitleBar.clearRightView();
		View btnAddView = mInflater.inflate(R.layout.send_weibo, null);
		mAbTitleBar.addRightView(btnAddView);
		Button btnAdd = (Button) btnAddView.findViewById(R.id.btnAdd);
		// The reused layout's btnAdd is relabelled as edit, and its clicks reach onClick through
		// the R.id.btnAdd case.
		btnAdd.setText(R.string.edit);
		btnAdd.setOnClickListener(this);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnAdd:
			// Taps that come before a detail reply has parsed are ignored.
			if (mDetailCalendarReponse == null) {
				break;
			}
			// The id is copied into the response because the edit screen receives only this object
			// and bt.
			mDetailCalendarReponse.id = orgId;
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("detailPlan", mDetailCalendarReponse);
			mBundle.putString("bt", bt);
			openActivity(EditPlanActivity.class, mBundle);
			break;
		default:
			break;
		}
	}
}
