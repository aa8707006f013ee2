/*
 * Shows an editable user name, filled in from the "userName" intent extra, and on a button tap
 * passes the entered text to updateName unless the check rejects it. initView must run before the
 * extra is applied because it assigns the field and the button. JPush is told of each resume and
 * pause.
 */
package com.telvotia.fippedclassroom.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;

/**
 * 用户名修改
 */
public class UserUpdateNameActivity extends AbActivity {
	private EditText et_username ;
	private Button bt_updatename;
	private Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setAbContentView(R.layout.user_update_name);
		
		initView();

		String name = getIntent().getStringExtra("userName");
		// A missing extra gives null, which leaves the field empty.
		et_username.setText(name);
		
		bt_updatename.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				String username = et_username.getText().toString();
				// The toast appears only when the text is empty and AbStrUtil.isChinese returns
				// false; any non-empty text goes to updateName.
				if(TextUtils.isEmpty(username) && !AbStrUtil.isChinese(username)){
					showToast("用户名不合法");
				}else{
					updateName(username);
				}
				
				
			}
		});
	}

	private void initView() {
		
		mContext = this;
		
		AbTitleBar mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText("用户名");
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		
		
		bt_updatename = (Button) findViewById(R.id.bt_updateName);
		et_username = (EditText) findViewById(R.id.et_username);

	}

	public void updateName(String username) {
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reports this screen's resume to JPush, matched by the onPause call below.
		JPushInterface.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
