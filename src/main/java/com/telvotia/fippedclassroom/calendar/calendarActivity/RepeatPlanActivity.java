/*
 * Lets the user choose how a plan repeats and when the repetition ends, then hands the choice back
 * to the calling screen. Each row click switches check marks and field visibility and writes a
 * type code into the shared Bundle value. On back, the every-N-days count, the loop count and the
 * end-date milliseconds are written again, and value is returned as the "extra" result with
 * RESULT_OK. The intent's loop_type decides whether the daily rows show. A saved plan passed as
 * detailPlan overrides that choice and prefills the current selection.
 */
package com.telvotia.fippedclassroom.calendar.calendarActivity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.calendar.model.DetailCalendarReponse;
import com.telvotia.fippedclassroom.calendar.model.DetailCalendarRt;

import java.util.Calendar;

public class RepeatPlanActivity extends AbActivity implements View.OnClickListener{
	private static final String TAG = "RepeatPlanActivity";
	private ImageView back; 
	private RelativeLayout ll_everyday;
	private RelativeLayout ll_everyWorkday;
	private RelativeLayout ll_AwayseveryWorkday;
	private RelativeLayout ll_EndtoCountSomeDay;
	private RelativeLayout ll_EndtoSomeDay;	
	private ImageView day_ischecked;	
	private ImageView Workday_ischecked;//节假日设置
	private ImageView image_AwayseveryWorkday;//一直重复
	private ImageView image_EndtoCountSomeDay;//约定几天数次
	private ImageView image_EndtoSomeDay;//结束时间
	private  EditText et_countrepeat;//每天间隔几天再重复
	private EditText et_countrepeatSomeDay;//循环几次
	private TextView tv_endTime;//结束时间
	private DatePickerDialog dialog;
	/**
	 * Starts at now or at a saved plan's end date, the day the end label shows; a date picked in
	 * the dialog replaces it.
	 */
	private long milliseconds;
	View headViewDivider;
	View middleViewDivider;
	/**
	 * The result being built; dy_type and edv_type appear only once a row is clicked or init runs,
	 * while the three string values are always written on back.
	 */
	Bundle  value = new Bundle();//创建一个bundle对象，并将要传递的数据传入  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);   
		 setFragmentContentView(R.layout.activity_repeatplan);
		 back = (ImageView)findViewById(R.id.back);
		 ll_everyday = (RelativeLayout)findViewById(R.id.ll_everyday);
		 ll_everyWorkday = (RelativeLayout)findViewById(R.id.ll_everyWorkday);
		 ll_AwayseveryWorkday = (RelativeLayout)findViewById(R.id.ll_AwayseveryWorkday);
		 ll_EndtoCountSomeDay = (RelativeLayout)findViewById(R.id.ll_EndtoCountSomeDay);
		 ll_EndtoSomeDay = (RelativeLayout)findViewById(R.id.ll_EndtoSomeDay);
		 day_ischecked = (ImageView)findViewById(R.id.day_ischecked);	
		 Workday_ischecked = (ImageView)findViewById(R.id.Workday_ischecked);	
		 image_AwayseveryWorkday = (ImageView)findViewById(R.id.image_AwayseveryWorkday);	
		 image_EndtoCountSomeDay = (ImageView)findViewById(R.id.image_EndtoCountSomeDay);	
		 image_EndtoSomeDay = (ImageView)findViewById(R.id.image_EndtoSomeDay);
		 et_countrepeat = (EditText)findViewById(R.id.et_countrepeat);
		 et_countrepeatSomeDay = (EditText)findViewById(R.id.et_countrepeatSomeDay);
		 tv_endTime = (TextView)findViewById(R.id.tv_endTime);
		 
		 ll_everyday.setOnClickListener(this);
		 ll_everyWorkday.setOnClickListener(this);
		 ll_AwayseveryWorkday.setOnClickListener(this);
		 ll_EndtoCountSomeDay.setOnClickListener(this);
		 ll_EndtoSomeDay.setOnClickListener(this);
		 back.setOnClickListener(this);
		 tv_endTime.setOnClickListener(this);		 
		 final Calendar c = Calendar.getInstance();
		 milliseconds = c.getTimeInMillis();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			
			// 默认结束时间为今天
			tv_endTime.setText(StrFormatTime(year, month, day));
			// The dialog is built once with today as its start; init later changes milliseconds
			// but not the dialog, so it still opens on today.
			dialog = new DatePickerDialog (RepeatPlanActivity.this, new DatePickerDialog.OnDateSetListener() {

			 
				@Override
				public void onDateSet(DatePicker view, int year,
						   int monthOfYear, int dayOfMonth) {
						// set changes only the year, month and day, so the stored instant is the
						// picked day at the current clock time, not midnight.
						Calendar instance = Calendar.getInstance();//获取日历
						instance.set(year, monthOfYear, dayOfMonth);//通过设置时间获取时间毫秒
						milliseconds = instance.getTimeInMillis();
						value.putLong("", milliseconds);//传入时间毫秒	
						tv_endTime.setText(StrFormatTime(year, monthOfYear, dayOfMonth));
				}
			}, year, month, day);
			
			headViewDivider =  findViewById(R.id.headViewDivider);
			middleViewDivider =  findViewById(R.id.middleViewDivider);
			Intent intent = getIntent();
			
			// Any loop_type other than 1 hides the daily rows, including the default -1 used when
			// the extra is missing; when the rows show, the dividers are INVISIBLE rather than
			// GONE, so they keep their space but are not drawn.
			int lp_type = intent.getIntExtra("loop_type", -1);
			if(lp_type!=1){
				// 隐藏每天、每个工作日两行及分隔线
				ll_everyday.setVisibility(View.GONE);
				ll_everyWorkday.setVisibility(View.GONE);
				headViewDivider.setVisibility(View.GONE);
				middleViewDivider.setVisibility(View.GONE);
			}else{
				ll_everyday.setVisibility(View.VISIBLE);
				ll_everyWorkday.setVisibility(View.VISIBLE);
				headViewDivider.setVisibility(View.INVISIBLE);
				middleViewDivider.setVisibility(View.INVISIBLE);
			}
		
			// A saved plan decides the row visibility again from its own lp and preselects its
			// options.
			DetailCalendarReponse mCalendarReponse =(DetailCalendarReponse) intent.getSerializableExtra("detailPlan");
			if(mCalendarReponse!=null){
				init(mCalendarReponse);
			}
	}
	
	/**
	 * Applies a saved plan's rt the same way the click handlers would: lp sets the row visibility,
	 * dv the day rule and edt the end rule.
	 */
	private void  init(DetailCalendarReponse mCalendarReponse){
		DetailCalendarRt rt = mCalendarReponse.message.rt;
		
		int lp = rt.lp;
			if(lp!=1){
				// 隐藏每天、每个工作日两行及分隔线
				ll_everyday.setVisibility(View.GONE);
				ll_everyWorkday.setVisibility(View.GONE);
				headViewDivider.setVisibility(View.GONE);
				middleViewDivider.setVisibility(View.GONE);
			}else{
				ll_everyday.setVisibility(View.VISIBLE);
				ll_everyWorkday.setVisibility(View.VISIBLE);
				headViewDivider.setVisibility(View.INVISIBLE);
				middleViewDivider.setVisibility(View.INVISIBLE);
			}
		
		int dv = rt.dv;
		// dv 0 selects the workday option; any other value, e.g. 3, selects the every-N-days row
		// with 3 in the count field.
		switch (dv) {
		case 0:
			 checkedAwaysDayRepeat(); 
			break;

		default:		
			
			day_ischecked.setVisibility(View.VISIBLE);
			Workday_ischecked.setVisibility(View.GONE);
			et_countrepeat.setVisibility(View.VISIBLE);
			et_countrepeat.setText("" + rt.dv);
			value.putInt("dy_type",  5);       
			break;
		}
 
		int edt = rt.edt;
		// edt 1 reads edv as a loop count and edt 2 reads it as an end instant in milliseconds;
		// any other edt leaves the end rule untouched.
		switch (edt) {
		case 0:
			image_AwayseveryWorkday.setVisibility(View.VISIBLE);
            checkedisAwaysTime();			
			break;
		
		case 1:			
			//重复
			image_EndtoCountSomeDay.setVisibility(View.VISIBLE);
			image_AwayseveryWorkday.setVisibility(View.GONE);
			image_EndtoSomeDay.setVisibility(View.GONE);     	                		   
			et_countrepeatSomeDay.setVisibility(View.VISIBLE);
			tv_endTime.setClickable(false);
			value.putInt("edv_type",1);
			
			et_countrepeatSomeDay.setText("" + mCalendarReponse.message.rt.edv);//循环几次 
			value.putString("edv_loop_somecount","" + mCalendarReponse.message.rt.edv);//循环几次		

			break;
			
		case 2:
			//第几天结束
			image_EndtoSomeDay.setVisibility(View.VISIBLE);
			image_AwayseveryWorkday.setVisibility(View.GONE);
			image_EndtoCountSomeDay.setVisibility(View.GONE);			
			tv_endTime.setClickable(true);
			et_countrepeatSomeDay.setText("");
			et_countrepeatSomeDay.setVisibility(View.INVISIBLE);			
			value.putInt("edv_type",2);

			value.putString("edv_dayend_value", "" + mCalendarReponse.message.rt.edv);//第几天
			// milliseconds is updated here because the back button rewrites edv_dayend_value from
			// it.
			milliseconds = mCalendarReponse.message.rt.edv;
			Calendar end = Calendar.getInstance();
			end.setTimeInMillis(milliseconds);
			tv_endTime.setText(StrFormatTime(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH)));
			break;

		default:
			break;
		}		
	}
	
	/**
	 * Calendar and DatePicker give a zero-based month, hence the +1; there is no zero padding, so
	 * month 0 and day 5 give ".../1/5".
	 */
	private String StrFormatTime(int year, int monthOfYear, int dayOfMonth) {
		return String.format("%s/%s/%s", year, monthOfYear + 1,
				dayOfMonth);
	}
	
	@Override
	public void onClick(View v) {
		 // Back reads the text fields into value before returning, so edits typed after the last
		 // row click are kept.
		 switch (v.getId()) {
		case R.id.back:
			closeKeyBorad(et_countrepeat);
			closeKeyBorad(et_countrepeatSomeDay);
			// All three values are written whatever end mode is active, so a reader must choose by
			// edv_type; in end-date mode, for example, the cleared loop field makes
			// edv_loop_somecount "1".
			putWorkDayCount();
		 	putEdtEndDay();
			putEdtLoopDay();
			Intent intent = new Intent();  
		    intent.putExtra("extra", value);  
		    setResult(RESULT_OK, intent);  
			finish();
			break;

		case R.id.ll_everyday://每天
			checkedEveryDayCount(); 			
			break; 
			
		case R.id.ll_everyWorkday://每个工作日
			checkedAwaysDayRepeat();
			break; 			
		//结束日期	一直重复	
		case R.id.ll_AwayseveryWorkday:
			checkedisAwaysTime();			
			break; 
					
		case R.id.ll_EndtoCountSomeDay://结束日期  重复
			checkedisEndbyCountDay();					
			break;		
			
		case R.id.ll_EndtoSomeDay://结束日期   某一天
			checkedEndTimeSomeDay();							
			break;	
		// setOnClickListener makes the label clickable, so the picker opens from any mode until a
		// mode calls setClickable; after that, only end-date mode opens it.
		case R.id.tv_endTime:
			dialog.show();
			break;			
		default:
			break;
		}	
	}	
	/**
	 * Every-N-days rule: type 5, with the count read from et_countrepeat on back.
	 */
	public void checkedEveryDayCount(){
		day_ischecked.setVisibility(View.VISIBLE);
		Workday_ischecked.setVisibility(View.GONE); 			
		et_countrepeat.setVisibility(View.VISIBLE);
		value.putInt("dy_type",  5); 
	}	
	/**
	 * An empty count becomes "1"; any other text is stored as typed, without checks.
	 */
	private void putWorkDayCount(){
		String repeatcount = et_countrepeat.getText().toString();
		if(TextUtils.isEmpty(repeatcount)){
			repeatcount = "1"	;
		}
		value.putString("dy_type_value", repeatcount);
	}	
	
	/**
	 * Day rule type 0; clears the count field, so putWorkDayCount later stores "1".
	 */
	public void checkedAwaysDayRepeat(){
		day_ischecked.setVisibility(View.GONE);
		Workday_ischecked.setVisibility(View.VISIBLE); 			
		et_countrepeat.setVisibility(View.INVISIBLE);
		et_countrepeat.setText("");
		value.putInt("dy_type",  0);
	}	
	
	/**
	 * End rule 0 means no end; it disables the date label and clears the loop count.
	 */
	public void checkedisAwaysTime(){
		image_AwayseveryWorkday.setVisibility(View.VISIBLE);
		image_EndtoCountSomeDay.setVisibility(View.GONE);
		image_EndtoSomeDay.setVisibility(View.GONE);     	                		   
		et_countrepeatSomeDay.setVisibility(View.INVISIBLE);
		tv_endTime.setClickable(false);
		et_countrepeatSomeDay.setText("");
		value.putInt("edv_type",0);		
	}
	
	private void putEdtLoopDay(){
		String loopCount = et_countrepeatSomeDay.getText().toString();
		if(TextUtils.isEmpty(loopCount)){
			loopCount = "1"	;
		}
		value.putString("edv_loop_somecount",loopCount);
	}
	
	/**
	 * Stores the current loop count now; back overwrites it with the field's final text.
	 */
	public void checkedisEndbyCountDay(){
		image_EndtoCountSomeDay.setVisibility(View.VISIBLE);
		image_AwayseveryWorkday.setVisibility(View.GONE);
		image_EndtoSomeDay.setVisibility(View.GONE);     	                		   
		et_countrepeatSomeDay.setVisibility(View.VISIBLE);
		tv_endTime.setClickable(false);
		value.putInt("edv_type",1);
		putEdtLoopDay();  	
		
	}
	
	/**
	 * End rule 2 enables the date label and stores the current milliseconds, which is today unless
	 * a date was picked or loaded.
	 */
	public void checkedEndTimeSomeDay(){
		image_EndtoSomeDay.setVisibility(View.VISIBLE);
		image_AwayseveryWorkday.setVisibility(View.GONE);
		image_EndtoCountSomeDay.setVisibility(View.GONE);			
		tv_endTime.setClickable(true);
		et_countrepeatSomeDay.setText("");
		et_countrepeatSomeDay.setVisibility(View.INVISIBLE);			
		value.putInt("edv_type",2);
		putEdtEndDay();
	}
	
	/**
	 * Always built from milliseconds, never from the label text.
	 */
	private void putEdtEndDay(){
		String loopendCount = String.valueOf(milliseconds);
 		value.putString("edv_dayend_value",loopendCount);
	}
}
