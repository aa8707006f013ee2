/*
 * Shows the app's version on the about screen.
 */
package com.telvotia.fippedclassroom.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

/**
 * 关于我们: the app's icon, name and version.
 */
public class UserAboutActivity extends AbActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.shared_user_about_activity);
		WindowsUtil.initDisplayDefaultTitle(this, R.string.about_title);
		String version = "";
		try {
			// The version name is looked up for this app's own package.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the lookup fails, version stays "" and the screen still shows the formatted text.
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.about_version, version));
	}
}
