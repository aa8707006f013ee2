/*
 * Month calendar screen: onViewCreated finds the views, and onActivityCreated then wires
 * listeners, builds a year/month picker dialog and asks the server which days of the current month
 * have events. The server answers with comma-separated day numbers, which become Day objects
 * pushed into the calendar view. The calendar view calls back OnUpdateEvent when another month
 * needs marks, and onDayClicked to open that day's screen. The header icons open the create-plan
 * and list activities.
 */
package com.telvotia.fippedclassroom.calendar.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.calendar.calendarActivity.CalendarDayActivity;
import com.telvotia.fippedclassroom.calendar.calendarActivity.CreatePlanActivity;
import com.telvotia.fippedclassroom.calendar.calendarActivity.ListTableActivity;
import com.telvotia.fippedclassroom.calendar.calendarView.Day;
import com.telvotia.fippedclassroom.calendar.calendarView.ExtendedCalendarView;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 类网月视图
 */
public class MonthFragment extends Fragment implements View.OnClickListener,ExtendedCalendarView.OnDayClickListener,ExtendedCalendarView.onDaysEventListener {
    private static final boolean D = false;
    private static final String TAG ="MonthFragment" ;
    /**
     * Null until onViewCreated; used by the listener setup, the date picker callback and every
     * server response.
     */
    ExtendedCalendarView mCalendarView;
    private Context mContext;
    /**当月的控件*/
    private  TextView tv_currentyear;
    /**其他事件需要用到的*/
    private DatePickerDialog dialog;
    /**
     * Set once in onActivityCreated to the current moment; its year, month and day seed the picker
     * and the first event request.
     */
    private  Calendar cal;


    public static MonthFragment newInstance()
    {
        MonthFragment fragment = new MonthFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // With a null parent the root layout params of fragment_month are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_month, null);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These lookups must happen here because onViewCreated runs before onActivityCreated,
        // which uses the fields.
        tv_currentyear = (TextView) getView().findViewById(R.id.tv_currentyear);
        getView().findViewById(R.id.iv_addEvent).setOnClickListener(this);
        getView().findViewById(R.id.iv_swithfragment).setOnClickListener(this);
        getView().findViewById(R.id.tv_currentyear).setOnClickListener(this);
        mCalendarView = (ExtendedCalendarView) getView().findViewById(R.id.calendar);
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before the event request below, since the stored preferences and the HTTP
        // client are both built from this context.
        mContext = getActivity();
        mCalendarView.setGesture(1);
        mCalendarView.setOnDayClickListener(this);//设置日期的监听事件
         mCalendarView.setmDaysEventListener(this);
        tv_currentyear.setOnClickListener(this);
        cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        tv_currentyear.setText(year+"年");
        //获取到当前系统运行来年月日
        dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based like Calendar.MONTH and is passed on unchanged with
                // day 1; the label now shows only the year number, without the 年 suffix used at
                // startup.
                tv_currentyear.setText(year+"");
                //改变当前月日历所显示的日期
                mCalendarView.changeMonth(year, monthOfYear,1);
            }
        }, year, month, day);
        // Calendar.MONTH is zero-based while the request wants a 1-based month, so month index 2
        // becomes 3 and the query ends in -3-01, with no zero padding.
        getEventDays(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1);
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            //添加事情
            case R.id.iv_addEvent:
                Intent intentCreatePlan = new Intent(getActivity(), CreatePlanActivity.class);
                getActivity().startActivity(intentCreatePlan);
                break;
            //切换列表显示
            case R.id.iv_swithfragment:

                Intent intentListTable = new Intent(getActivity(), ListTableActivity.class);
                getActivity().startActivity(intentListTable);
                break;
            case R.id.tv_currentyear:
                //显示日历年的
                dialog.show();
                break;
        }
    }

    @Override
    public void onDayClicked(AdapterView<?> adapter, View view, int position, long id, Day day) {//用户点击事件之后的处理
        // The clicked Day's day, month and year travel as separate int extras.
        Intent intent = new Intent(mContext, CalendarDayActivity.class);
        intent.putExtra("day", day.getDay());//获取当前用户点击的年份和月份
        intent.putExtra("month", day.getMonth());
        intent.putExtra("year", day.getYear());
        // If CalendarDayActivity is already in the task, the activities above it are cleared
        // instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    /**
     * 获取服务器事件信息
     * @param year 年
     * @param month 月
     */
    public void getEventDays(final int year, final int month){
        // Builds a date for the first of the month from the caller's numbers as-is, so month must
        // already be 1-based.
        String url= Constant.SERVER_ADDRESS+"/calendar/month/data1.do?date="+year+"-"+month+"-01";
        AbRequestParams params=new AbRequestParams();
        String cookie=new DBSharedPreferences(mContext).getString("cookie");
        // The session cookie header is sent only when one has been stored; otherwise the request
        // goes out without it.
        if (cookie!=null)
        {
            params.putHeader("Cookie",cookie);
        }
        AbHttpUtil.getInstance(mContext).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                try
                {
                    // Empty content leaves the calendar marks untouched; otherwise each
                    // comma-separated token is one day number, e.g. "3,15,28" gives three Days for
                    // that year and month.
                    if (!TextUtils.isEmpty(content)) {
                        List<Day> days=new ArrayList<>();
                        String[] day=content.split(",");
                        for (int i=0;i<day.length;i++)
                        {
                            // A token that isn't a plain integer, including one with spaces,
                            // throws here; the catch then drops the whole response, so no marks
                            // are shown.
                            Day day2 = new Day(mContext,Integer.parseInt(day[i]) ,year, month);
                            days.add(day2);
                        }
                        // Reached only after every token parsed, so the view gets either the full
                        // list or nothing.
                        mCalendarView.updateEventImp (days);
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // A failed request does nothing: no retry and no message, and the calendar keeps its
            // current marks.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void OnUpdateEvent(int year, int month) {
        // The month from the calendar view goes straight into the date query, so it is used in
        // whatever numbering the view supplies.
        getEventDays(year,month);
    }
}
