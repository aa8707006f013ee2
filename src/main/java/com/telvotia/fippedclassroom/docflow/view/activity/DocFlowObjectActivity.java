/*
 * Shows two choices, department and subject, for picking the recipients of a document. The four
 * lists arrive as serializable extras from the starting screen and are read once in onCreate.
 * Tapping either choice forwards the matching pair of lists to DocFlowClassActivity under the same
 * DocFlowAddActivity keys. onCreate must bind the views before initListener runs, because the
 * listeners are set on the bound text views.
 */
package com.telvotia.fippedclassroom.docflow.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.docflow.model.DocFlowRowEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 发文对象
 */
public class DocFlowObjectActivity extends AbActivity{
	
	@Bind(R.id.tv_department)
	public TextView tv_department;
	@Bind(R.id.tv_subject)
	public TextView tv_subject;
	/**
	 * Each group list pairs with the member list after it; DocFlowRowClassActivity reads the same
	 * keys and uses entry i of the members list as the members of group entry i.
	 */
	private List<DocFlowRowEntity> department;
	private List<List<DocFlowRowEntity>> departmentMembers;
	private List<DocFlowRowEntity> subject;
	private List<List<DocFlowRowEntity>> submemList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.docflow_choose_activity);
		ButterKnife.bind(this);
		initTitle();
		getIntentData();
		initListener();
	}
	
	private void initListener() {
		tv_department.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new  Intent(DocFlowObjectActivity.this,DocFlowClassActivity.class);
				// If an extra was missing when this screen started, the field is null and is
				// forwarded as a null extra.
				intent.putExtra(DocFlowAddActivity.DEPARTMENT_CLASS, (Serializable)department);
				intent.putExtra(DocFlowAddActivity.DEPARTMENT_MEMBERS, (Serializable)departmentMembers);
				startActivity(intent);
			}
		});
		tv_subject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new  Intent(DocFlowObjectActivity.this,DocFlowClassActivity.class);
				intent.putExtra(DocFlowAddActivity.SUBJECT_CLASS, (Serializable)subject);
				intent.putExtra(DocFlowAddActivity.SUBJECT_MEMBERS, (Serializable)submemList);
				startActivity(intent);
			}
		});
	}
	private void initTitle() {
		AbTitleBar abTitleBar = getTitleBar();
		abTitleBar.setTitleText(R.string.flow_doc_chooseperson);
		abTitleBar.setTitleBarBackground(R.drawable.top_bg);
		abTitleBar.setLogo(R.drawable.button_selector_back);
		abTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}
	/**
	 * 获取上个Activity的数据
	 */
	@SuppressWarnings("unchecked")
	private void getIntentData() {
		// getSerializableExtra returns null for a missing key, and the unchecked casts are only
		// tested when elements are later used as DocFlowRowEntity.
		department = (List<DocFlowRowEntity>) getIntent().getSerializableExtra(DocFlowAddActivity.DEPARTMENT_CLASS);
		departmentMembers = (List<List<DocFlowRowEntity>>) getIntent().getSerializableExtra(DocFlowAddActivity.DEPARTMENT_MEMBERS);
		subject = (List<DocFlowRowEntity>) getIntent().getSerializableExtra(DocFlowAddActivity.SUBJECT_CLASS);
		submemList = (List<List<DocFlowRowEntity>>) getIntent().getSerializableExtra(DocFlowAddActivity.SUBJECT_MEMBERS);
	}
}
