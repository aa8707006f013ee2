/*
 * Sets up the student score screen on BaseScoreActivity with three tabs: statistics, term and
 * history. The statistics fragment reports the chosen class back through setClassId, which passes
 * it on to the other two fragments.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.activity;

import android.support.v4.app.Fragment;

import com.telvotia.fippedclassroom.scoreAnalysis.view.fragment.StudentHistoryFragment;
import com.telvotia.fippedclassroom.scoreAnalysis.view.fragment.StudentScoreStasFragment;
import com.telvotia.fippedclassroom.scoreAnalysis.view.fragment.StudentTermFragment;
import com.telvotia.fippedclassroom.view.SegmentControl;

import java.util.ArrayList;

public class StudentScoreMainActivity extends BaseScoreActivity implements StudentScoreStasFragment.OnClassIdChange {
	
	private String classId = "";
	@Override
	void setUpNavigation(SegmentControl segment_control) {
		// The titles are listed in the same order in which setUpFragements adds the fragments.
		String[] titles = new String[]{
			      "成绩统计","学期成绩","历史成绩"
			    };
			segment_control.setText(titles);
	}

	@Override
	void setUpFragements() {
		ArrayList<Fragment> mfragments = new ArrayList<>();
		StudentScoreStasFragment mStudentScoreStasFragment = new StudentScoreStasFragment();
		mStudentScoreStasFragment.setOnClassIdChange(this);
		StudentTermFragment mStudentTermFragment = new StudentTermFragment();
		StudentHistoryFragment mStudentHistoryFragment = new StudentHistoryFragment();
		
		mfragments.add(mStudentScoreStasFragment);
		mfragments.add(mStudentTermFragment);
		mfragments.add(mStudentHistoryFragment);
		fragments.addAll(mfragments);
	}

	@Override
	public void setClassId(String classId) {
		this.classId = classId;
		// Indexes 1 and 2 depend on setUpFragements adding the term fragment and then the history
		// fragment after the statistics one. Reordering them there breaks these casts.
		StudentTermFragment termFragment = ((StudentTermFragment)fragments.get(1));
		termFragment.setClassId(classId);
		StudentHistoryFragment historyFragment = ((StudentHistoryFragment)fragments.get(2));
		historyFragment.setClassId(classId);
	}
}
