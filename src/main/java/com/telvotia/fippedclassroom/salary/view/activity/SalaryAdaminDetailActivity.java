/*
 * Shows one person's salary breakdown, with the name in userName and the entries in a ListView.
 * The record arrives as a SalaryListInner inside the intent bundle SALARY_TEACHER, stored under
 * SalaryTableFragment.SALARY_TEACHER_ID. It is handed to a SalaryDetailAdapter, which the list
 * then displays.
 */
package com.telvotia.fippedclassroom.salary.view.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.salary.model.SalaryListInner;
import com.telvotia.fippedclassroom.salary.view.adapter.SalaryDetailAdapter;
import com.telvotia.fippedclassroom.salary.view.fragment.SalaryTableFragment;

public class SalaryAdaminDetailActivity extends AbActivity {
    private SalaryDetailAdapter adapter;
    private static final String TAG = "SalaryAdaminDetailActiv";
    private String name;
    private String id;
    SalaryListInner mSalaryListInner;
    @Bind(R.id.list_salary_person)
    public ListView list_salary_person;
    @Bind(R.id.userName)
    public TextView userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.salary_person_detail_activity);
        // Order matters here. Binding must come before getIntentData, because get() writes to
        // userName. The adapter must also exist before that call, because get() fills it straight
        // away.
        ButterKnife.bind(this);
        adapter = new SalaryDetailAdapter(this);
        getIntentData();
        initTitle();
        list_salary_person.setAdapter(adapter);
    }

    private void getIntentData() {
        Bundle salaryTeacher = getIntent().getBundleExtra("SALARY_TEACHER");
        // getBundleExtra must return a bundle for this line to work. The stored value is cast
        // directly to SalaryListInner.
        mSalaryListInner = (SalaryListInner)salaryTeacher.get(SalaryTableFragment.SALARY_TEACHER_ID);
        get();
    }
    private void get() {
        // When the bundle holds no record, the name and the list are left empty.
        if(mSalaryListInner != null){
            userName.setText(mSalaryListInner.userName);
            adapter.reFreshItem(mSalaryListInner.getAcList());
        }
    }
    private void initTitle() {
        AbTitleBar abTitleBar = getTitleBar();
        abTitleBar.setLogo(R.drawable.button_selector_back);
        abTitleBar.setTitleBarBackground(R.drawable.top_bg);
        abTitleBar.setTitleText(R.string.salary_person);
        abTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }
}
