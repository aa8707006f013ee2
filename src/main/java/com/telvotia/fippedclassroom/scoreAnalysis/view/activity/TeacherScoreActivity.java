/*
 * Builds the teacher's two-tab score screen, statistics and term, on BaseScoreActivity, and passes
 * on the exam data that the launching Intent carries.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telvotia.fippedclassroom.scoreAnalysis.view.fragment.TeacherScoreStatisticsFragment;
import com.telvotia.fippedclassroom.scoreAnalysis.view.fragment.TeacherTermFragment;
import com.telvotia.fippedclassroom.view.SegmentControl;

import java.util.ArrayList;

public class TeacherScoreActivity extends BaseScoreActivity {

	@Override
	void setUpNavigation(SegmentControl segment_control) {
		String[] titles = new String[]{
		      "成绩统计","学期统计"
		    };
		segment_control.setText(titles);
	}

	@Override
	void setUpFragements() {
		ArrayList<Fragment> mfragments = new ArrayList<>();
		TeacherScoreStatisticsFragment mTeacherScoreStasFragment = new TeacherScoreStatisticsFragment();
		TeacherTermFragment mTeacherTermFragment = new TeacherTermFragment();
		// A single Bundle is built from the Intent's EXAM_LIST and CLASS_NAME extras and set as
		// arguments on both fragments, so each fragment reads the same exam and class name. The
		// keys are the ones TeacherScoreMainActivity puts when it starts this screen.
		Bundle bundle = new Bundle();
		bundle.putSerializable(TeacherScoreMainActivity.EXAM_LIST,  getIntent().getSerializableExtra(TeacherScoreMainActivity.EXAM_LIST));
		bundle.putString(TeacherScoreMainActivity.CLASS_NAME,  getIntent().getStringExtra(TeacherScoreMainActivity.CLASS_NAME));
		mTeacherTermFragment.setArguments(bundle);
		mTeacherScoreStasFragment.setArguments(bundle);
		mfragments.add(mTeacherScoreStasFragment);
		mfragments.add(mTeacherTermFragment);
		fragments.addAll(mfragments);
	}

}
