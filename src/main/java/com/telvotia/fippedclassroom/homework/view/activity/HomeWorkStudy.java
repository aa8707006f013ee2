/*
 * Sets up the homework study screen: it applies the study title, centers the title bar and places
 * the fragment returned by HomeWorkSectionFragment.getInstance into the content container.
 */
package com.telvotia.fippedclassroom.homework.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.homework.view.fragment.HomeWorkSectionFragment;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

public class HomeWorkStudy extends AbActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_home_work_study);
        WindowsUtil.initDisplayTitle(this,R.string.study_title);
        getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // replace drops whatever the container held, so only this fragment is shown; the
        // transaction is committed right away.
        fragmentTransaction.replace(R.id.content, HomeWorkSectionFragment.getInstance()).commit();
    }
}
