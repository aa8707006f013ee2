/*
 * Shows a read-only per-student score table that the launching Intent supplies under
 * MasterTermFragment.STSTATISTICS. It reuses the layout and list adapter of
 * MasterStStatisticsActivity, but it hides the subject menu and makes no further requests.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.scoreAnalysis.model.TeacherStScoreEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.view.adapter.MasterStScoreListAdapter;
import com.telvotia.fippedclassroom.scoreAnalysis.view.fragment.MasterTermFragment;

import java.util.List;

public class TeacherStStatisticsActivity extends AbActivity {
	
	private MasterStScoreListAdapter adapter;
	@Bind(R.id.lv_subject_result) public ListView listView;
	private List<TeacherStScoreEntity> stScoreList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.master_st_statistics_activity);
		ButterKnife.bind(this);
		// The shared layout contains the subject drop-down, and this screen never sets a selection
		// listener on it, so it is hidden instead of wired up.
		findViewById(R.id.subject_menu).setVisibility(View.GONE);
		adapter = new MasterStScoreListAdapter(this);
		listView.setAdapter(adapter);
		initTitle();
		getIntentData();
	}
	
	private void getIntentData() {
		stScoreList = (List<TeacherStScoreEntity>) getIntent().getSerializableExtra(MasterTermFragment.STSTATISTICS);
		// Without the extra the list stays empty, and no loading or error state is shown.
		if(stScoreList!=null){
			adapter.reFreshItem(stScoreList);
		}
	}
	

	private void initTitle() {
		AbTitleBar titleBar = getTitleBar();
		titleBar.setLogo(R.drawable.button_selector_back);
		titleBar.setTitleBarBackground(R.drawable.top_bg);
		titleBar.setTitleText("学生统计表");
		titleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}

	
}
