/*
 * Hosts MyRepairFragment as the repair list and adds a title-bar button that opens the add-repair
 * screen. When certain results come back, it calls the fragment's get() to refresh the list.
 */
package com.telvotia.fippedclassroom.repair.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

public class MyRepairActy extends AbActivity{
    /**
     * Request code for the add-repair screen, matched in onActivityResult.
     */
    public static final int REQUEST_ADDREPAIR_CODE = 4011;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_home_work_study);
        WindowsUtil.initDisplayTitle(this,R.string.repair_my);
        WindowsUtil.setDefeultDrableRightView(this, R.drawable.add_doc, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加维修
                Intent intent = new Intent(MyRepairActy.this, AddRepairActyRactor.class);
                startActivityForResult(intent, REQUEST_ADDREPAIR_CODE);
            }
        });
        //填充fragment
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Kept in a field so onActivityResult can reach the fragment to refresh it.
        instance = new MyRepairFragment();
        fragmentTransaction.replace(R.id.content,instance).commit();
    }

    MyRepairFragment instance;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1414 triggers a refresh whatever the result code. The add-repair case below
        // needs RESULT_OK. Both checks skip the refresh if the fragment was never created.
        if (requestCode == 1414 && instance != null) {
            //刷新my Repair数据
            instance.get();
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_ADDREPAIR_CODE && instance != null) {
                //刷新视图
            instance.get();
        }

    }
}
