/*
 * Routes the app start: a logged-in user is sent on by switchGotoHost, and anyone else goes to
 * LoginActivity.
 */
package com.telvotia.fippedclassroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telvotia.fippedclassroom.db.DBSharedPreferences;

/**
 * 启动页：已登录进入主页，否则进入登录
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(this);
		if (dbSharedPreferences.isLogin()) {
			dbSharedPreferences.switchGotoHost();
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
		// Finishes in both cases, so Back from the next screen does not return here.
		finish();
	}
}
