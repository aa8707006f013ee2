/*
 * Opens the user center: sets a layout and title, then places a UserFragment created with the
 * argument "mall" into the content container.
 */
package com.telvotia.fippedclassroom.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

/**用户中心activity
 */
public class UserCenActivity extends AbActivity
{

	@Override  
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		//设置布局内容
        setFragmentContentView(R.layout.activity_home_work_study);

		WindowsUtil.initDisplayTitle(UserCenActivity.this,R.string.user_title);



		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		// Using replace rather than add leaves a single fragment in the container.
		fragmentTransaction.replace(R.id.content, UserFragment.newInstance("mall")).commit();
	}
}
