/*
 * Three-tab timetable screen built on BaseSegmentActivity; each tab title is paired with a
 * fragment by its position.
 */
package com.telvotia.fippedclassroom.coureselection.view.activity;

import android.support.v4.app.Fragment;

import com.telvotia.fippedclassroom.coureselection.view.fragment.ExcutiveClassFragement;
import com.telvotia.fippedclassroom.coureselection.view.fragment.TechStudentClassFragement;
import com.telvotia.fippedclassroom.coureselection.view.fragment.TecherTableFragement;
import com.telvotia.fippedclassroom.view.SegmentControl;

import java.util.ArrayList;

public class SchoolmasterMainAct extends BaseSegmentActivity {

    @Override
    public void setUpNavigation(SegmentControl segment_control) {
        // The title order must match the add order in setUpFragements, because tab index i shows
        // fragments.get(i) and is also its tag.
        String []  titles={""+"行政班课表","教师课表","学生课表"};
        segment_control.setTextSize(12);
        segment_control.setText(titles);
    }

    @Override
    public void setUpFragements() {
        ArrayList<Fragment> mfragments=new ArrayList<>();
        ExcutiveClassFragement mExcutiveClassFragement=new ExcutiveClassFragement();
        TecherTableFragement mTecherTableFragement=new TecherTableFragement();
        TechStudentClassFragement mTechClassFragement=new TechStudentClassFragement();

        // Tab 0 is the first fragment added, which BaseSegmentActivity shows when the screen first
        // opens.
        mfragments.add(mExcutiveClassFragement);
        mfragments.add(mTecherTableFragement);
        mfragments.add(mTechClassFragement);
        // Appends to the list that BaseSegmentActivity creates, on a fresh start and again after a
        // restore.
        fragments.addAll(mfragments);

    }
}
