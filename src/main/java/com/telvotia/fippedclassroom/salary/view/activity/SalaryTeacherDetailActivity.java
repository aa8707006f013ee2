/*
 * Shows the salary breakdown of the one entry chosen in SalaryTeacherActivity. It reads the title,
 * year, month and index from the launching intent and posts them, with the stored cookie, to the
 * salary detail endpoint. It then fills the list adapter with the item list of the first returned
 * record. A progress dialog is shown in onStart and removed in onFinish.
 */
package com.telvotia.fippedclassroom.salary.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.salary.model.SalaryListInner;
import com.telvotia.fippedclassroom.salary.model.TeacherSalaryResponse;

import java.util.List;

/**
 * 老师的每月工资明细
 */
public class SalaryTeacherDetailActivity extends AbActivity {

    /**
     * Used only as the log tag in get().
     */
    private static final String TAG = "SalaryTeacherDetailActi";
    private Context mContext;

    @Bind(R.id.list_salary_query)
    public ListView mList;

    private SalaryTableGridAdapter adapter;

    @Bind(R.id.tv_title)
    TextView tv_title;
    /**
     * ButterKnife.bind must come before setAdapter and getIntentData, which use mList and
     * tv_title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.salary_query_detail_activity);
        ButterKnife.bind(this);

        mContext = this;
        adapter = new SalaryTableGridAdapter(mContext);

        mList.setAdapter(adapter);
        initTitle();
        getIntentData();
    }

    private void getIntentData() {
        String title = getIntent().getStringExtra(SalaryTeacherActivity.SALARY_TITLE);
        tv_title.setText(title);
        String year = getIntent().getStringExtra("year");
        String month = getIntent().getStringExtra("month");
        // Falls back to 1 when the launcher passed no index.
        int index = getIntent().getIntExtra("index", 1);
        get(year,month,index);
    }

    public void get(String year,String month,int index) {
        Log.d(TAG, "get() called with: " +
                "year = [" + year + "], month = [" + month + "], index = [" + index + "]");
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
        String cookie = dbSharedPreferences.getString("cookie");
        if(cookie !=null){
            params.putHeader("Cookie",cookie);
        }

        params.put("year", year);
        params.put("month", month);
        // The entry index is sent under the parameter name num.
        params.put("num", String.valueOf(index));

        // Posts to a fixed wages path appended to Constant.SERVER_ADDRESS.
        AbHttpUtil.getInstance(this).post(Constant.SERVER_ADDRESS +"wages/selMySalaryDetail.do?",params,new AbStringHttpResponseListener(){

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // A parsing failure or a missing field throws inside this try and is only printed,
                // which leaves the list as it was.
                try {

                    TeacherSalaryResponse response = JSON.parseObject(content,TeacherSalaryResponse.class);
                    if("200".equals(response.code)){
                        List<SalaryListInner> message = response.message;
                        // Only the first record is shown; an empty or missing message leaves the
                        // list unchanged.
                        if(message != null && message.size()>0){
                            SalaryListInner salaryListInner = message.get(0);
                            adapter.reFreshItem(salaryListInner.getAcList());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog opened here is removed in onFinish below.
                showProgressDialog("加载中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                removeProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
            }
        });
    }


    /**
     * Same title bar setup as SalaryTeacherActivity, but with the salary detail title.
     */
    private void initTitle() {
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setTitleText(R.string.salary_detail);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }
}
