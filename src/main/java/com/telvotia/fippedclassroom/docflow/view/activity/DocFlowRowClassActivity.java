/*
 * Lists groups with checkboxes, lets the user open one group's members, and returns every selected
 * member to the caller. Group and member lists arrive as parallel intent extras. The adapter
 * reports group checkbox changes through setIsCheckAll, which copies the state onto that group's
 * members. A tapped row opens DocFlowRowMemberActivity for result, and onActivityResult writes the
 * edited members back and recomputes the group flag. The confirm button then collects the chosen
 * members.
 */
package com.telvotia.fippedclassroom.docflow.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.docflow.model.DocFlowRowEntity;
import com.telvotia.fippedclassroom.docflow.view.adapter.DocFlowCheckBoxAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 人员与班级选择
 */
public class DocFlowRowClassActivity extends AbActivity implements DocFlowCheckBoxAdapter.DocRowisCheckAll{
	
	public static int MEMBERS_CHECK = 901;
	public static String MEMBERS_POSITION = "members_positiong";
	public static String MEMBERS_LIST = "members_list";
	public static String MEMBERS_ISALL = "members_isall";
	@Bind(R.id.mList)
	public ListView mList;
	private List<DocFlowRowEntity> department;
	private List<List<DocFlowRowEntity>> memberList;
	private DocFlowCheckBoxAdapter adapter;
	private List<DocFlowRowEntity> checkidList = new ArrayList<DocFlowRowEntity>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.departmentorsubject_activity);
		ButterKnife.bind(this);
		initTitle();
		getIntentData();
		initView();
	}
	private void initView() {
		if(department != null){
			adapter = new DocFlowCheckBoxAdapter(department,this,false);
			mList.setAdapter(adapter);
			adapter.setDocRowisCheckAll(this);
			adapter.setMemberList(memberList);
			mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					//打开人员列表
					Intent intent = new Intent(DocFlowRowClassActivity.this,DocFlowRowMemberActivity.class)
					.putExtra(MEMBERS_ISALL, department.get(position).isChecked)
					.putExtra(MEMBERS_LIST, (Serializable)memberList.get(position))
					.putExtra(MEMBERS_POSITION, position);
					// The row's group flag, member list and index go to the member screen, and the
					// index comes back in its result so the edited members land in the right
					// group.
					startActivityForResult(intent, MEMBERS_CHECK);
				}
			});
		}
	}
	@SuppressWarnings("unchecked")
	private void getIntentData() {
		department = (List<DocFlowRowEntity>) getIntent().getSerializableExtra(DocFlowAddActivity.DEPARTMENT_CLASS);
		memberList = (List<List<DocFlowRowEntity>>) getIntent().getSerializableExtra(DocFlowAddActivity.DEPARTMENT_MEMBERS);
	}
	/**
	 *  result =  Activity.RESULT_OK ,refresh Member data ; 
	 *  to remmember position
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK){
			// -1 marks a result without a position; then no list is touched, but the adapter is
			// still refreshed.
			int position = data.getIntExtra(MEMBERS_POSITION, -1);
			if(position != -1){
				List<DocFlowRowEntity> mlist = (List<DocFlowRowEntity>) data.getSerializableExtra(MEMBERS_LIST);
				memberList.get(position).clear();
				// The flag starts true and any unchecked returned member turns it false, so an
				// empty list leaves it true; for example members checked, unchecked, checked give
				// false.
				department.get(position).isChecked = true;
				for (DocFlowRowEntity entity : mlist) {
					memberList.get(position).add(entity);
					if(!entity.isChecked){
						//只要有一位未选中,department.isChecked = false;
						department.get(position).isChecked = false;
					}
				}
			}
			adapter.refresh();
		}
	}
	private void initTitle() {
		AbTitleBar titleBar = getTitleBar();
		titleBar.setTitleText(R.string.docflow_range_title);
		titleBar.setTitleBarBackground(R.drawable.top_bg);
		titleBar.setLogo(R.drawable.button_selector_back);
		View view =  mInflater.inflate(R.layout.send_weibo, null);
		Button bt_updateFlow = (Button) view.findViewById(R.id.btnAdd);
		bt_updateFlow.setText(R.string.okBtn);
		titleBar.addRightView(view);
		titleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		bt_updateFlow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//班级属性中只要有true,就代表都是true
				for (int i = 0; department != null && i < department.size(); i++) {
					// A checked group contributes all its members, even ones whose own flag is
					// false, while an unchecked group contributes only its checked members; for
					// example group 0 checked with 3 members and group 1 unchecked with 1 of 4
					// checked yield 4 entries.
					if(department.get(i).isChecked){
						checkidList.addAll(memberList.get(i));
					}else{
						for (DocFlowRowEntity entity : memberList.get(i)) {
							if(entity.isChecked){
								checkidList.add(entity);
							}
						}
						
					}
				}
				Intent intent = new Intent(DocFlowRowClassActivity.this,DocFlowAddActivity.class);
				intent.putExtra(DocFlowAddActivity.CHOOSE_RESULT,  (Serializable)checkidList);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}
	/**
	 * 如果是true,点击之后，就都设置是true
	 * 如果是false,只有人员都已选中时，才都设置是false
	 */
	@Override
	public void setIsCheckAll(boolean isCheckAll, int position) {
		// If any member is still unchecked, the method returns before changing anything, so
		// members picked one by one keep their choices; with members checked, unchecked, nothing
		// changes, and only a fully checked group is cleared.
		if(!isCheckAll){
			for(DocFlowRowEntity entity:memberList.get(position)){
				if(!entity.isChecked){
					return;
				}
			}
			for(DocFlowRowEntity entity:memberList.get(position)){
				entity.isChecked = isCheckAll;
			}
		}else{
			for(DocFlowRowEntity entity:memberList.get(position)){
				entity.isChecked = isCheckAll;
			}
		}
	}
}
