/*
 * Hosts the salary admin screen: two tabs that share fragment_container with one fragment each,
 * plus back and add-project buttons. Fragments are looked up by the tags tab0 and tab1 before new
 * ones are created. Switching tabs hides the current fragment and shows the chosen one, adding it
 * first if needed. currentPupTitle holds the tab on screen and index the tab requested; onClick
 * compares them to decide whether to run a transaction, then moves the selected state between the
 * tab buttons. The add button is visible only while tab 0 is shown, and it opens
 * SalaryAddProjectActivity.
 */
package com.telvotia.fippedclassroom.salary.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.salary.view.fragment.SalaryProjectFragment;
import com.telvotia.fippedclassroom.salary.view.fragment.SalaryTableFragment;

public class SalaryAdminActivity extends FragmentActivity implements View.OnClickListener
{
    private Context mContext;
    @Bind(R.id.iv_back)
    public ImageView iv_back;
    @Bind(R.id.iv_addProject)
    public ImageView iv_addProject;
    /**
     * Position in tabs and fragments of the tab on screen. It starts at 0, matching the fragment
     * that initFragment shows.
     */
    private int currentPupTitle = 0;

    private RadioButton[] tabs;
    private Fragment[] fragments;
    /**
     * Tab requested by the latest click. Clicks on back or add-project leave it unchanged, so it
     * then equals currentPupTitle and no transaction runs.
     */
    private int index;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.salary_admin_activity);
        mContext = this;
        ButterKnife.bind(this);
        initFragment();
        initListener();
    }
    private void initFragment()
    {

        // Looking fragments up by tag first means that when the manager already holds them, for
        // example after the activity is recreated, no duplicate is added.
        SalaryProjectFragment studyFragment = (SalaryProjectFragment) getSupportFragmentManager().findFragmentByTag("tab0");
        if (studyFragment == null) studyFragment = new SalaryProjectFragment();
        SalaryTableFragment queFragment = (SalaryTableFragment) getSupportFragmentManager().findFragmentByTag("tab1");
        if (queFragment == null) queFragment = new SalaryTableFragment();
        // The array order fixes the mapping: position 0 is the project fragment and position 1 the
        // table fragment, matching the tags tab0 and tab1.
        fragments = new Fragment[] {studyFragment,queFragment};
        // 添加显示第一个fragment
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        // Only the first fragment is added here; onClick adds the second on first use. If the
        // second is already present, it is hidden so that tab 0 is the one shown.
        if (!studyFragment.isAdded()) trx.add(R.id.fragment_container, studyFragment, "tab0");
        if (queFragment.isAdded()) trx.hide(queFragment);
        trx.show(studyFragment).commit();
        initView();
    }
    private void initListener()
    {
        iv_back.setOnClickListener(this);
        iv_addProject.setOnClickListener(this);
    }
    private void initView()
    {
        if (currentPupTitle ==0)
        {
            iv_addProject.setVisibility(View.VISIBLE);
        }
        else
        {
            iv_addProject.setVisibility(View.INVISIBLE);
        }
        // The button order matches fragments: salarybt for 0 and tablebt for 1.
        tabs = new RadioButton[2];
        tabs[0] = (RadioButton) findViewById(R.id.salarybt);
        tabs[1] = (RadioButton) findViewById(R.id.tablebt);
        tabs[0].setOnClickListener(this);
        tabs[1].setOnClickListener(this);
        tabs[0].setSelected(true);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                // finish() does not leave onClick, so the code after the switch still runs, with
                // index unchanged.
                finish();
                break;
            case R.id.iv_addProject:
                Intent intent=new Intent(this,SalaryAddProjectActivity.class);
                startActivity(intent);
                break;
            case R.id.salarybt:
                index = 0;
                iv_addProject.setVisibility(View.VISIBLE);
                break;
            case R.id.tablebt:
                index = 1;
                iv_addProject.setVisibility(View.INVISIBLE);
                break;
        }
        // Example: on tab 0, a click on tablebt sets index to 1. Fragment 0 is hidden, fragment 1
        // is added under tab1 if it is not already added, and then fragment 1 is shown.
        if (index != currentPupTitle) {
            FragmentTransaction trx = getSupportFragmentManager()
                    .beginTransaction();
            trx.hide(fragments[currentPupTitle]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index], "tab" + index);
            }
            trx.show(fragments[index]).commit();
        }
        // This step runs even when index is unchanged. In that case the same button is cleared and
        // then selected again.
        tabs[currentPupTitle].setSelected(false);
        currentPupTitle = index;
        tabs[currentPupTitle].setSelected(true);
    }
}
