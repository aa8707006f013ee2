/*
 * Shows one group's members with checkboxes and hands the list back to the group screen. The list,
 * the group's checked flag and its index arrive as extras. The back image returns the index and
 * the same list, with whatever isChecked values it now holds, as an OK result.
 */
package com.telvotia.fippedclassroom.docflow.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.docflow.model.DocFlowRowEntity;
import com.telvotia.fippedclassroom.docflow.view.adapter.DocFlowCheckBoxAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 	人员与班级选择（点击班级显示出人员列表）
 */
public class DocFlowRowMemberActivity extends Activity {
	@Bind(R.id.mList)
	public ListView mList;
	@Bind(R.id.iv_back)
	public ImageView iv_back;
	private DocFlowCheckBoxAdapter  adapter;
	private List<DocFlowRowEntity> members;
	/**
	 * Initial state for the adapter's checkboxes; false when the extra is missing.
	 */
	private boolean isAll;
	/**
	 * Echoed back unchanged; -1 when absent, which DocFlowRowClassActivity treats as no position
	 * and ignores.
	 */
	private int position;
	private List<DocFlowRowEntity> membersResult = new ArrayList<DocFlowRowEntity>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.members_choose_activity);
		ButterKnife.bind(this);
		getIntentData();
		initData();
		initListener();
	}
	private void initListener() {
		mList.setClickable(false);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent()
				.putExtra(DocFlowRowClassActivity.MEMBERS_POSITION, position)
				.putExtra(DocFlowRowClassActivity.MEMBERS_LIST, (Serializable)members);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}
	private void initData() {
		// No adapter is set for a null or empty list, so the screen shows no rows.
		if(members != null && members.size() > 0){
			adapter = new DocFlowCheckBoxAdapter(members, this, isAll);
			mList.setAdapter(adapter);
		}
	}
	@SuppressWarnings("unchecked")
	private void getIntentData(){
		members = (List<DocFlowRowEntity>) getIntent().getSerializableExtra(DocFlowRowClassActivity.MEMBERS_LIST);
		isAll = getIntent().getBooleanExtra(DocFlowRowClassActivity.MEMBERS_ISALL, false);
		position = getIntent().getIntExtra(DocFlowRowClassActivity.MEMBERS_POSITION, -1);
	}
}
