/*
 * Hosts the school post list. It shows the titled layout and places
 * MessageWeiboFragment.getInstance() into R.id.content. For any role that
 * UserRole.isStudentOrParent rejects, it also adds a right-hand button that opens
 * MessageWeiboAddActivity.
 */
package com.telvotia.fippedclassroom.weibo.weiboschool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.weibo.activity.MessageWeiboAddActivity;
import com.telvotia.fippedclassroom.weibo.weiboschool.fragment.MessageWeiboFragment;

public class WeiboSchoolActivity extends AbActivity {

	private int role;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_home_work_study);
		WindowsUtil.initDisplayDefaultTitle(this, R.string.weibo_school_title);
		// The role comes from the app-wide preference store under the "role" key and decides
		// whether the add button appears.
		role = FLApplication.dbsp.getInteger("role");
    	if (!UserRole.isStudentOrParent(role)) {
			WindowsUtil.setDefeultTextRightView(this, R.string.add_weibo, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(WeiboSchoolActivity.this,MessageWeiboAddActivity.class);
					// With CLEAR_TOP, if an add screen already exists in the task, the activities
					// above it are cleared and it is reused instead of a second one being stacked.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			});
		}
    	// 获取fragment管理者
    	FragmentManager fm = getSupportFragmentManager();
		// replace removes any fragment already in R.id.content, such as one restored after
		// recreation, before the list fragment goes in.
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		// 动态加载fragment
		fragmentTransaction.replace(R.id.content,MessageWeiboFragment.getInstance()).commit();
    }


}
