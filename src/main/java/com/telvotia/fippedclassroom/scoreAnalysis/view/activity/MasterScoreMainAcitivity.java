/*
 * Two-segment score screen for one school, with score statistics and term statistics.
 * setUpFragements gives both fragments the school id received from the list screen, in one Bundle
 * they share. It adds them in the same order as the titles, so segment 0 shows the statistics
 * fragment and segment 1 the term fragment.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telvotia.fippedclassroom.scoreAnalysis.view.fragment.MasterScoreStatisticsFragment;
import com.telvotia.fippedclassroom.scoreAnalysis.view.fragment.MasterTermFragment;
import com.telvotia.fippedclassroom.view.SegmentControl;

import java.util.ArrayList;

public class MasterScoreMainAcitivity extends BaseScoreActivity{
    @Override
    void setUpNavigation(SegmentControl segment_control) {
        String[] titles = {"成绩统计", "学期统计"};
        segment_control.setText(titles);
    }

    @Override
    void setUpFragements() {
        ArrayList<Fragment> mfragments = new ArrayList<>();
        MasterScoreStatisticsFragment masterScoreStatisticsFragment = new MasterScoreStatisticsFragment();
        MasterTermFragment masterTermFragment = new MasterTermFragment();
        Bundle bundle = new Bundle();
        // The id is copied from this activity's intent under the same key, so the fragments read
        // it as MasterSchoolListActivity.SCHOOL_LIST.
        bundle.putString(MasterSchoolListActivity.SCHOOL_LIST,getIntent().getStringExtra(MasterSchoolListActivity.SCHOOL_LIST));
        masterScoreStatisticsFragment.setArguments(bundle);
        masterTermFragment.setArguments(bundle);
        mfragments.add(masterScoreStatisticsFragment);
        mfragments.add(masterTermFragment);
        // The fragments are appended to the list the base class created before calling this
        // method, which is also the list it indexes by segment.
        fragments.addAll(mfragments);


    }
}
