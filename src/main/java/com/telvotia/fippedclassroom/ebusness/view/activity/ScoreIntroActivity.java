/*
 * Shows the points and experience explanation screen: a title bar with a back logo sits over a
 * content container, and ExprenceIntroFragment is put into that container.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.os.Bundle;
import android.view.Gravity;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.view.fragment.ExprenceIntroFragment;

/**
 * 经验与积分说明, opened from the experience row of the mall "me" page.
 */
public class ScoreIntroActivity extends AbActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_mall_list);
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText("积分说明");
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // fragment already in R.id.content, and replacing it again would throw away the restored
        // one to build a new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, new ExprenceIntroFragment()).commit();
        }
    }
}
