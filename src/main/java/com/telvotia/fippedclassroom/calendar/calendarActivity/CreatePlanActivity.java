/*
 * A form screen that creates a calendar entry of course or plan type and posts it to the server.
 * Clicks open a content-editor activity, bottom popups with wheel time pickers, or an action sheet
 * of repeat choices. Choosing a repeat sets lp and, except for "no repeat", opens
 * RepeatPlanActivity, whose result fills dv, edt and edv. submit() checks the fields, turns both
 * time texts into millisecond timestamps, adds the stored cookie and posts. A reply with code 500
 * shows its message, and any other code closes the screen.
 */
package com.telvotia.fippedclassroom.calendar.calendarActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.wheel.AbWheelUtil;
import com.ab.view.wheel.AbWheelView;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.fragment.ActionSheet;
import com.telvotia.fippedclassroom.utils.PopupUtils;
import com.telvotia.fippedclassroom.utils.TimeDateUtils;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.Popup;
import com.telvotia.fippedclassroom.view.PopupDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计划
 */
public class CreatePlanActivity extends AbActivity implements View.OnClickListener, ActionSheet.ActionSheetListener{
	private static final boolean D = false;
	private static final String TAG = "CreatePlanActivity";
	private Context mContext;
	private TextView planContent , SetRepeat; 
	private EditText et_Name;
	private String content , title;
	private RadioGroup rg_planOrCourser;
	private LinearLayout lPlanCalContent, lPlanBTime, lPlanETime;
	private RelativeLayout lPlaySetRepeat;
	private TextView playBTime , planETime;
	private View mTimeView1 = null ,mTimeView2 = null;
	private PopupDialog popupDialog;
	/**
	 * Starts at 2, which is EventConfig.EVENT_PLAN, so the entry is sent as a plan unless the
	 * course radio button is checked.
	 */
	private int type = 2;
	/**
	 * dv, edt and edv are sent as "0" unless a RESULT_OK reply from the repeat screen replaces
	 * them.
	 */
	private static final String DEFAULT_VALUE = "0";
	String dv = DEFAULT_VALUE;
	String edt = DEFAULT_VALUE;
	String edv = DEFAULT_VALUE;
	/**
	 * -1 equals EventConfig.LP_NOREPEAT, and submit() allows begin and end on different days only
	 * while lp is still -1.
	 */
	int lp = -1; // 是否重复
	/**
	 * Both request codes are matched in onActivityResult to tell the content editor's reply from
	 * the repeat screen's reply.
	 */
	private static final int REQUESTCODE_LOOP = 0x6cb;
	private static final int REQUEST_CONTENT = 0x5ec;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFragmentContentView(R.layout.submitplan_activity);
		mContext = this;
		et_Name = (EditText) findViewById(R.id.et_Name);
		planContent = (TextView) findViewById(R.id.et_PlanContent);
		lPlanCalContent = (LinearLayout) findViewById(R.id.lPlanContent);
		rg_planOrCourser = (RadioGroup) findViewById(R.id.rg_title);
		lPlanBTime = (LinearLayout) findViewById(R.id.lPlanBTime);
		lPlanETime = (LinearLayout) findViewById(R.id.lPlanETime);
		playBTime = (TextView) findViewById(R.id.PlanBTime);
		planETime = (TextView) findViewById(R.id.PlanETime);
		// Each time popup gets its own inflated wheel layout, so the begin and end pickers are
		// separate view trees.
		mTimeView1 = mInflater.inflate(R.layout.choose_wheel, null);
		mTimeView2 = mInflater.inflate(R.layout.choose_wheel, null);
		lPlaySetRepeat = (RelativeLayout) findViewById(R.id.lPlaySetRepeat);
		SetRepeat = (TextView) findViewById(R.id.SetRepeat);

		lPlanCalContent.setOnClickListener(this);
		lPlanBTime.setOnClickListener(this);
		lPlanETime.setOnClickListener(this);
		lPlaySetRepeat.setOnClickListener(this);

		// Only the two listed radio ids change type; any other id leaves the previous value.
		rg_planOrCourser.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_course:
					type = EventConfig.EVENT_COURSE;
					break;
				case R.id.rb_plan:
					type = EventConfig.EVENT_PLAN;
					break;
				}
			}
		});

	}

	public void back(View v) {
		finish();
	}

	/**
	 * Delegates straight to submit(), which does all validation before any request is made.
	 */
	public void complete(View v) {
		submit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so earlier content and repeat values stay as they were.
		if(resultCode == RESULT_OK){
			if (requestCode == REQUEST_CONTENT) {
				content = data.getStringExtra("calendarContent");
				// An empty reply still overwrites the content field but leaves the shown text, and
				// submit() reads the shown text.
				if (!TextUtils.isEmpty(content)) {
					planContent.setText(content);
				}
			} else if(requestCode==REQUESTCODE_LOOP ){
				// The repeat screen returns its choices in a Bundle stored under the "extra" key.
				Bundle bunadle= data.getBundleExtra("extra");
				int dvType=bunadle.getInt(EventConfig.DV_TYPE);
				// Only DV_OTHER (5) carries a custom value; for example, dvType 0
				// (DV_EVERYWORKDAY) sends dv as "0".
				if(dvType==EventConfig.DV_OTHER){
					dv=bunadle.getString(EventConfig.DV_TYPE_VALUE);
				}else{
					dv=String.valueOf(0);
				}
				int edtType=bunadle.getInt(EventConfig.EDT_TYPE);
				// edt is the end type number itself, and edv is chosen by it: EDT_AWAYS (0) gives
				// "0", EDT_LOOPSOME (1) gives the returned count, and any other type gives the
				// returned end value.
				edt=String.valueOf(edtType);
				if(edtType==EventConfig.EDT_AWAYS){
					edv=String.valueOf(0);
				}else if(edtType==EventConfig.EDT_LOOPSOME){
					edv=bunadle.getString(EventConfig.EDT_TYPE_LOOPSOMECOUT);
				}else{
					edv=bunadle.getString(EventConfig.EDT_TYPE_DAYENDVALUE);
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only content is put into the saved state; type, lp, dv, edt and edv are kept in fields
		// only.
		outState.putString("content", content);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		content = savedInstanceState.getString("content");
		if (!TextUtils.isEmpty(content)) {
			planContent.setText(content);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lPlanContent:
			Intent intent = new Intent(mContext, CalendarEditCotentActivity.class);
			startActivityForResult(intent, REQUEST_CONTENT);
			break;
		case R.id.lPlanBTime:
			closeKeyBorad(et_Name);
			showWheelPopWinBegin();
			break;
		case R.id.lPlanETime:
			closeKeyBorad(et_Name);
			showWheelPopWinend();
			break;
		case R.id.lPlaySetRepeat:
			// The activity theme is switched to the action sheet style just before the sheet is
			// built.
			setTheme(R.style.ActionSheetStyleIOS7);
			showActionSheet();
			break;
		default:
			break;
		}
	}
	
	private void showActionSheet() {
		// The five buttons appear in the order that onOtherButtonClick maps to indexes 0 to 4.
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles(getResources().getString(R.string.no_repeat), 
						getResources().getString(R.string.day_repeat), 
						getResources().getString(R.string.week_repeat),
						getResources().getString(R.string.month_repeat), 
						getResources().getString(R.string.year_repeat))
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}


	/**
	 * Binds the three wheels of the given layout to mText through AbWheelUtil with fixed starting
	 * arguments, then gives every wheel the same center drawable and text size 25.
	 */
	public void initWheelTime(View mTimeView, TextView mText) {
		final AbWheelView mWheelViewMD = (AbWheelView) mTimeView
				.findViewById(R.id.wheelView1);
		Drawable drawable = this.getResources().getDrawable(
				R.drawable.line_wheel);
		final AbWheelView mWheelViewMM = (AbWheelView) mTimeView
				.findViewById(R.id.wheelView2);
		final AbWheelView mWheelViewHH = (AbWheelView) mTimeView
				.findViewById(R.id.wheelView3);

		AbWheelUtil.initWheelTimePicker(CreatePlanActivity.this, mText,
				mWheelViewMD, mWheelViewMM, mWheelViewHH, null, null, 2013, 1,
				1, 10, 0, true);
		mWheelViewMD.setCenterSelectDrawable(drawable);
		mWheelViewMM.setCenterSelectDrawable(drawable);
		mWheelViewHH.setCenterSelectDrawable(drawable);
		mWheelViewMD.setLabelTextSize(25);
		mWheelViewMD.setValueTextSize(25);
		mWheelViewMM.setLabelTextSize(25);
		mWheelViewMM.setValueTextSize(25);
		mWheelViewHH.setLabelTextSize(25);
		mWheelViewHH.setValueTextSize(25);
	}

	/**
	 * 初始化开始时间
	 */
	private void showWheelPopWinBegin() {
		// The popup is shown first and the wheels are set up afterward on the same view it
		// displays.
		showPopBeginTime();
		initWheelTime(mTimeView1, playBTime);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	/**
	 * 初始化结束时间
	 */
	private void showWheelPopWinend() {
		showPopEnd();
		initWheelTime(mTimeView2, planETime);
	}
	
	/**
	 * 开始时间
	 */
	private void showPopBeginTime() {
		// The popup fills the width, wraps its height and holds mTimeView1.
		Popup popup = new Popup();
		popup.setxPos(0);
		popup.setyPos(0);
		popup.setvWidth(LayoutParams.MATCH_PARENT);
		popup.setvHeight(LayoutParams.WRAP_CONTENT);
		popup.setClickable(true);
		popup.setCustomView(mTimeView1);
		popupDialog = PopupUtils.createPopupDialog(mContext, popup);
		// 触摸事件处理popup区域外关闭popup
		View.OnTouchListener listener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches are measured against the top edge of the pp_layout view inside the
				// touched view.
				int popupTop = v.findViewById(R.id.pp_layout).getTop();
				int y = (int) event.getY();
				//取消
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// A release above that edge dismisses the popup; the listener returns true, so
					// it consumes every touch.
					if (y < popupTop) {
						PopupUtils.dismissPopupDialog();
					}
				}
				return true;
			}
		};
		popup.setTouchListener(listener);
		// Built again after setTouchListener; this second dialog is the one kept in popupDialog
		// and shown.
		popupDialog = PopupUtils.createPopupDialog(mContext, popup);
		// Anchored to the ll_main view, centered at the bottom, using the popup's offsets of 0,0.
		popupDialog.showAtLocation((View) ((Activity) mContext).findViewById(R.id.ll_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, popup.getxPos(), popup.getyPos());
	}
	
	/**
	 * 结束时间
	 */
	private void showPopEnd() {
		// Same steps as showPopBeginTime, but the popup holds mTimeView2, which feeds planETime.
		Popup popup = new Popup();
		popup.setxPos(0);
		popup.setyPos(0);
		popup.setvWidth(LayoutParams.MATCH_PARENT);
		popup.setvHeight(LayoutParams.WRAP_CONTENT);
		popup.setClickable(true);
		popup.setCustomView(mTimeView2);
		popupDialog = PopupUtils.createPopupDialog(mContext, popup);
		// 触摸事件处理popup区域外关闭popup
		View.OnTouchListener listener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int popupTop = v.findViewById(R.id.pp_layout).getTop();
				int y = (int) event.getY();
				//取消
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < popupTop) {
						PopupUtils.dismissPopupDialog();
					}
				}
				return true;
			}
		};
		popup.setTouchListener(listener);
		popupDialog = PopupUtils.createPopupDialog(mContext, popup);
		popupDialog.showAtLocation((View) ((Activity) mContext).findViewById(R.id.ll_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, popup.getxPos(), popup.getyPos());
	}

	public void submit() {
		// The request goes to the calendar add endpoint under Constant.SERVER_ADDRESS.
		String url = Constant.SERVER_ADDRESS + "/calendar/add.do?";
		AbRequestParams params = new AbRequestParams();
		title = et_Name.getText().toString().trim();
		content = planContent.getText().toString().trim();
		String bstrTime = playBTime.getText().toString();
		String estrTime = planETime.getText().toString();
		// Checks run in order; the first empty field shows its toast and nothing is sent.
		if (TextUtils.isEmpty(title)) {
			showToast("标题还未填写~");
		}else if(TextUtils.isEmpty(content)){
			showToast("内容还未填写~");
		}else if(TextUtils.isEmpty(bstrTime)){
			showToast("开始时间还未填写~");
		}else if(TextUtils.isEmpty(estrTime)){
			showToast("结束时间还未填写~");
		}else if (DateFormatUtil.compare_date(bstrTime, estrTime) != 0 && !(lp == -1)) {
			showToast("抱歉，跨天日历不可以重复哦~");
		} else {
			// Both time texts are parsed by TimeDateUtils.getStrTimeShort and sent as epoch
			// milliseconds in string form.
			long bDate = TimeDateUtils.getStrTimeShort(bstrTime).getTime();
			long eDate = TimeDateUtils.getStrTimeShort(estrTime).getTime();
			params.put("type", String.valueOf(type));
			params.put("title", title);
			params.put("content", content);
			params.put("beginTime", String.valueOf(bDate));
			params.put("endTime", String.valueOf(eDate));
			// lp, dv, edt and edv go as strings; with no repeat chosen they are "-1", "0", "0",
			// "0".
			params.put("lp", String.valueOf(lp));
			params.put("dv", dv);
			params.put("edt", edt);
			params.put("edv", edv);
			params.put("operId", "");
			//取出cookie
			String cookie=new DBSharedPreferences(mContext).getString("cookie");
			if(cookie!=null){
				params.putHeader("Cookie", cookie);
			}			
			AbHttpUtil.getInstance(this).post(url, params,
					new AbStringHttpResponseListener() {

						@Override
						public void onStart() {
							super.onStart();
							// The progress dialog opened here is removed in onFinish.
							showProgressDialog("发表中");
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							JSONObject json;
							try {
								json = new JSONObject(content);
								// A missing or non-integer "code", or a body that is not JSON,
								// throws JSONException and ends up at the failure toast below.
								int code = json.getInt("code");
								// Only 500 counts as failure; every other code is treated as
								// success and closes the screen.
								if (code == 500) {
									String msg = json.getString("message");
									WindowsUtil.showCenterToast(mContext, "发布失败！" + msg);
								} else {
									WindowsUtil.showCenterToast(mContext, "发布成功！");
									finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								WindowsUtil.showCenterToast(mContext, "发布失败！");
							}
						}

						@Override
						public void onFailure(int statusCode, String content, Throwable error) {
							// Network or HTTP failures show the same generic failure toast and
							// keep the screen open.
							WindowsUtil.showCenterToast(mContext, "发布失败！");
						}

						@Override
						public void onFinish() {
							removeProgressDialog();
						}
					});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses any time popup still open, since it is shown through PopupUtils.
		PopupUtils.dismissPopupDialog();
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Indexes follow the button order from showActionSheet; the cancel button does not come
		// through here.
		switch (index) {
		case 0:
			SetRepeat.setText(getResources().getString(R.string.no_repeat));
			// Only lp is reset; dv, edt and edv keep any values set by an earlier repeat choice.
			lp = EventConfig.LP_NOREPEAT;
			break;
		case 1:
			SetRepeat.setText(getResources().getString(R.string.day_repeat));
			Intent i=new Intent(this,RepeatPlanActivity.class);
			// Only the daily choice passes LP_TYPE to the repeat screen; weekly, monthly and
			// yearly start it with no extras.
			i.putExtra(EventConfig.LP_TYPE, EventConfig.LP_DAY);
			this.startActivityForResult(i, REQUESTCODE_LOOP);
			// lp is set even if the repeat screen is later cancelled, which leaves dv, edt and edv
			// at their earlier values.
			lp = EventConfig.LP_DAY;
			break;
		case 2:
			SetRepeat.setText(getResources().getString(R.string.week_repeat));
			lp = EventConfig.LP_WEEK;
			Intent intentWeek=new Intent(this,RepeatPlanActivity.class);
			this.startActivityForResult(intentWeek, REQUESTCODE_LOOP);
			break;
		case 3:
			SetRepeat.setText(getResources().getString(R.string.month_repeat));
			lp = EventConfig.LP_MONTH;
			Intent intentMonth=new Intent(this,RepeatPlanActivity.class);
			this.startActivityForResult(intentMonth, REQUESTCODE_LOOP);
			break;
		case 4:
			SetRepeat.setText(getResources().getString(R.string.year_repeat));
			lp = EventConfig.LP_YEAR;
			Intent intentYear=new Intent(this,RepeatPlanActivity.class);
			this.startActivityForResult(intentYear, REQUESTCODE_LOOP);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Holds the bundle keys and numeric codes that this screen and the repeat screen share for
	 * entry type, repeat type and repeat end.
	 */
	public static class EventConfig{
		
		/**
		 * The key strings differ from the constant names, so both sides must use these constants
		 * instead of literals.
		 */
		public static final String DV_TYPE="dy_type";
		public static final int DV_EVERYWORKDAY=0;
		public static final int DV_OTHER=5;
		public static final String DV_TYPE_VALUE="dy_type_value";
		
		/**
		 * EDT_* values choose how a repeat ends, and the two keys after them hold the count or end
		 * value that goes with that choice.
		 */
		public static final String EDT_TYPE="edv_type";
		public static final int EDT_AWAYS=0;
		public static final int EDT_LOOPSOME=1;
		public static final int EDT_DAYEND=2;
		public static final String EDT_TYPE_LOOPSOMECOUT="edv_loop_somecount";
		public static final String EDT_TYPE_DAYENDVALUE="edv_dayend_value";
		
		/**
		 * These codes are sent as the "type" parameter; EVENT_NOTIFY is not set by any choice on
		 * this screen.
		 */
		public static final int EVENT_COURSE = 1; // 课程表日历
		public static final int EVENT_PLAN = 2; // 计划日历
		public static final int EVENT_NOTIFY = 3; // 通知日历

		public static final String LP_TYPE="loop_type";
		/**
		 * The lp codes sent to the server; -1 also makes up the field's starting value.
		 */
		public static final int LP_NOREPEAT=-1;
		public static final int LP_DAY =1;
		public static final int LP_WEEK =2;
		public static final int LP_MONTH=3;
		public static final int LP_YEAR=4;
	}	

}
