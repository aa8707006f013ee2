/*
 * Hosts the home post feed. It sets the layout and title, and adds a right-side button that opens
 * the add-post screen only when the stored role is student or parent. It then places the feed
 * fragment into R.id.content.
 */
package com.telvotia.fippedclassroom.weibo.weibohome.activity;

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
import com.telvotia.fippedclassroom.weibo.weibohome.fragment.MessageWeiboHomeFragment;

/**
 * 微博主界面
 *
 */
public class WeiboHomeActivity extends AbActivity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_home_work_study); 
		//初始化标题
		WindowsUtil.initDisplayDefaultTitle(this,R.string.weibo_homegaga_title);
		//设置添加gaga
		if(UserRole.isStudentOrParent(FLApplication.dbsp.getInteger("role")))
		{
			// The role is read from the stored "role" integer. Other roles get no add button.
			WindowsUtil.setDefeultTextRightView(this,R.string.add_weibo,new MyOnclickListener());
		}
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		// replace clears whatever fragment is in the container, so each time onCreate runs it
		// leaves exactly one feed fragment there.
		fragmentTransaction.replace(R.id.content, MessageWeiboHomeFragment.getInstance()).commit(); 
	}
	
	public class MyOnclickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent=new Intent(WeiboHomeActivity.this,MessageWeiboAddActivity.class);
			// With CLEAR_TOP, if an add-post screen is already in the task, the screens above it
			// are closed and that one is reused instead of a second being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			WeiboHomeActivity.this.startActivity(intent);
		}
		
	}
	
}
