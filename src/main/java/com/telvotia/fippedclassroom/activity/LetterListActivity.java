/*
 * Hosts the letter list. The title bar is centred and has a right-hand button that opens the
 * contact list, and the content area is filled with LetterFragment.
 */
package com.telvotia.fippedclassroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fragment.LetterFragment;
import com.telvotia.fippedclassroom.groupchat.activity.NewContactlistActivity;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

public class LetterListActivity extends AbActivity {
	
	private Button btnAdd;
	private View btnAddView;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.activity_fragment_list);
		WindowsUtil.initDisplayTitle(this, R.string.letter_title);
		//设置标题栏显示
		mAbTitleBar.clearRightView();
		// Reuses the send_weibo layout for its btnAdd button and relabels it as the contact book.
		btnAddView = mInflater.inflate(R.layout.send_weibo, null);
		mAbTitleBar.addRightView(btnAddView);
		btnAdd =(Button)btnAddView .findViewById(R.id.btnAdd);
		btnAdd.setText("通讯录");
		btnAdd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent groupAdd=new Intent(LetterListActivity.this, NewContactlistActivity.class);
						// CLEAR_TOP reuses a contact-list activity already in the task and drops
						// the ones above it, instead of stacking another copy.
						groupAdd.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(groupAdd);
					}
				});

		getTitleBar().setTitleBarGravity(Gravity.CENTER,Gravity.CENTER);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		// replace swaps out whatever fragment R.id.content already holds, so a re-created activity
		// does not end up with two list fragments.
		fragmentTransaction.replace(R.id.content, LetterFragment.getInstance()).commit();
	}

}
