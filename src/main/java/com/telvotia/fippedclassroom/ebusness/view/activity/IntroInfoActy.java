/*
 * Hosts one explanatory fragment, chosen by an int in the launching intent: a points-usage intro
 * or a voucher-usage intro. onCreate styles the title bar first, then overrides its text and swaps
 * the matching fragment into the content container.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.view.fragment.ExprenceIntroFragment;
import com.telvotia.fippedclassroom.ebusness.view.fragment.VoucherInfoFragment;

public class IntroInfoActy extends AbActivity {
	/**
	 * Intent extra key whose value is EXPRENCESCORE or CONPONABLE.
	 */
	public static final String INTRO_TYPE = "type";
	public static final int EXPRENCESCORE = 0;
	public static final int CONPONABLE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_mall_list);
        inittitle();
        // A missing extra defaults to EXPRENCESCORE, so a plain launch shows the points intro; any
        // value other than 0 or 1 falls to default, which keeps the title set by inittitle and
        // puts no fragment in the content area.
        int intExtra = getIntent().getIntExtra(INTRO_TYPE, EXPRENCESCORE);
        switch (intExtra) {
		case EXPRENCESCORE:
			getTitleBar().setTitleText("积分使用说明");
     	   FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.content, new ExprenceIntroFragment()).commit();
			break;
		case CONPONABLE:
			getTitleBar().setTitleText("抵用劵使用说明");
     	   FragmentManager fm1 = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction1 = fm1.beginTransaction();
            fragmentTransaction1.replace(R.id.content, new VoucherInfoFragment()).commit();
			break;
		default:
			break;
		}
       
    }

    /**
     * 初始化头部标题
     */
    private void inittitle() {
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText("抵用劵说明");
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }
   
}
