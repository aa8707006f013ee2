/*
 * Shows the "transaction succeeded" screen with a centred title bar. Its one button goes back to
 * the e-business main activity and closes this screen.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;

public class EbusinessSuccess extends AbActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.ebuss_successlayout);
        ButterKnife.bind(this);

		initTitle();
	}

	private void initTitle() {
		AbTitleBar mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText("交易成功");
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}

    @OnClick(R.id.tv_gosomewhere)
    public void goSomeWhere(View v){
        Intent intent = new Intent(this,EBusinessMainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities stacked above an existing
        // EBusinessMainActivity in the task, so the purchase flow screens are dropped when
        // returning there.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
    }

}
