/*
 * Shows a repair screen with two sliding tabs: "报修处理" holds a RepairActionFragment and "我的报修"
 * holds a MyRepairFragment. A title-bar button opens AddRepairActyRactor. When a started activity
 * returns, get() is called on the fragments that initTab stored in fields.
 */
package com.telvotia.fippedclassroom.repair.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.sliding.AbSlidingTabView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

import java.util.ArrayList;
import java.util.List;

public class ManageRepairActy extends AbActivity {

	@Bind(R.id.mAbSlidingTabView) AbSlidingTabView mAbSlidingTabView;
	
	/**
	 * Both fragments are kept as fields so onActivityResult reaches the same instances that were
	 * handed to the tab view.
	 */
	RepairActionFragment mRepairActionFragment;
	
	MyRepairFragment   mMyRepairFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.acty_segement);
		WindowsUtil.initDisplayDefaultTitle(this, R.string.repair);
		// Binding must follow setAbContentView and precede initTab, or mAbSlidingTabView is still
		// null when initTab styles it.
		ButterKnife.bind(this);
		initTab();
	}

	/**
	 * 初始化tab
	 */
	private void initTab() {
		mAbSlidingTabView.setTabSelectColor(getResources().getColor(
				R.color.about_green));
		mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
		mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);

		List<String> tabTexts=new ArrayList<String>();
		List<Fragment> mFragments = new ArrayList<Fragment>();
		if(UserRole.isEducation(UserInfoDetail.getOwnRole()))
		{
		}
		mRepairActionFragment = new RepairActionFragment();
		mMyRepairFragment = new MyRepairFragment();
		mFragments.add(mRepairActionFragment);
		mFragments.add(mMyRepairFragment);
		tabTexts.add("报修处理");
		tabTexts.add("我的报修");
		// Titles and fragments are paired by index, so both lists must be filled in the same
		// order.
		mAbSlidingTabView.addItemViews(tabTexts, mFragments);
		WindowsUtil.setDefeultDrableRightView(this, R.drawable.add_doc, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ManageRepairActy.this, AddRepairActyRactor.class);
				// Request code 4011 is matched in onActivityResult, which refreshes only
				// MyRepairFragment when this screen returns RESULT_OK.
				startActivityForResult(intent, 4011);

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int  resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For codes 1414 or 1313, both fragments are refreshed whatever the result code is; the
		// null checks skip this before initTab has created them.
		if((requestCode == 1414||requestCode == 1313) && mMyRepairFragment != null && mRepairActionFragment != null){
			mMyRepairFragment.get();
			mRepairActionFragment.get();
		}
		if(resultCode ==RESULT_OK&&requestCode==4011 && mMyRepairFragment != null){
			mMyRepairFragment.get();
		}
	}
}
