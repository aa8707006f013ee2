/*
 * Lets the user pick one department member for a document's review. The launching Intent supplies
 * the department id, a title and the member list, which a radio-style adapter shows. Tapping a row
 * moves the single check mark and remembers that member's id and name. The title-bar confirm
 * button sends these, with the department id, to DocFlowAddActivity and closes this screen.
 */
package com.telvotia.fippedclassroom.docflow.view.activity;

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
import com.telvotia.fippedclassroom.docflow.view.adapter.DocFlowRadioAdapter;

import java.util.List;

public class DocFlowMembersActivity extends AbActivity {
	 
	private DocFlowRadioAdapter adapter;
	private List<DocFlowRowEntity> members;
	@Bind(R.id.mList)        public ListView mList;

	private String departmentId;
	private String title ;
	private String memberName;
	private String memberId;
	/**
	 * Index of the checked member, or -1 while none is chosen; the list has no header, so list
	 * positions index members directly.
	 */
	private int position = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.docflow_checkman_item);
		ButterKnife.bind(this);
		getIntentData();
		adapter = new DocFlowRadioAdapter(this);
		mList.setAdapter(adapter);
		if (members != null)
			adapter.reFreshItem(members);

		initTitle();
		initListener();
	}

	private void initListener() {
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position1, long l) {
				if (members != null) {
					// Example: with member 2 checked, tapping 5 unchecks 2, checks 5 and stores 5.
					// Tapping 2 while it is checked unchecks it and then checks it again, so it
					// stays checked.
					if (position != -1) {
						members.get(position).isChecked = false;
						members.get(position1).isChecked = true;
						memberId = members.get(position1).getIdStr();
						memberName = members.get(position1).getValue();
						position = position1;
						adapter.reFreshItem(members);
					} else {
						
					members.get(position1).isChecked = true;
					memberId = members.get(position1).getIdStr();
					memberName = members.get(position1).getValue();
					position = position1;
				   }
					
					adapter.reFreshItem(members);
				}
			}
		});
	}

	private void initTitle() {
		AbTitleBar abTitleBar = getTitleBar();
		if(title != null){
			abTitleBar.setTitleText(title);
		}
		abTitleBar.setTitleBarBackground(R.drawable.top_bg);
		abTitleBar.setLogo(R.drawable.button_selector_back);
		View view = mInflater.inflate(R.layout.send_weibo, null);
		final Button bt_addFlow = (Button) view.findViewById(R.id.btnAdd);
		bt_addFlow.setText(R.string.okBtn);
		abTitleBar.clearRightView();
		abTitleBar.addRightView(view);
		abTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

		bt_addFlow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(DocFlowMembersActivity.this, DocFlowAddActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
				// DocFlowAddActivity in the task. memberId and memberName are null if no row was
				// tapped.
				intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra(DocFlowAddActivity.CHECK_MAN, memberId);
				intent.putExtra(DocFlowAddActivity.CHECK_NAME, memberName);
				intent.putExtra(DocFlowAddActivity.DEPARTMENT_ID , departmentId);
				
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * Runs before the adapter is filled. A missing members extra leaves members null, so the list
	 * stays empty and taps are ignored.
	 */
	private void getIntentData() {
		departmentId = getIntent().getStringExtra(DocFlowAddActivity.DEPARTMENT_ID);
		title = getIntent().getStringExtra(DocFlowAddActivity.CLASS_NAME);
		members = (List<DocFlowRowEntity>) getIntent().getSerializableExtra(DocFlowAddActivity.DEPARTMENT_MEMBERS);
	}
}
