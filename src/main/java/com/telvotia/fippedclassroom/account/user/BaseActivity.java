/*
 * Registers each activity under its simple class name in the application registry on every resume
 * and removes that entry when it is destroyed.
 */
package com.telvotia.fippedclassroom.account.user;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.FLApplication;

public class BaseActivity extends AbActivity {
	@Override
	public void onResume() {
		super.onResume();
		FLApplication.putActivity(this.getClass().getSimpleName(), this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		FLApplication.delActivity(this.getClass().getSimpleName());
	}

}
