/*
 * Schedule screen. It titles the bar "课表", then fills a sliding tab view with two tabs, passing
 * tab texts and fragments as parallel lists. Index 0 pairs "我的课表" with MyCLassCouserFragment and
 * index 1 pairs "班级课表" with ClassScheduleFragment.
 */
package com.telvotia.fippedclassroom.teachercourse;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ab.activity.AbActivity;
import com.ab.view.sliding.AbSlidingTabView;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师课表：我的课表 / 班级课表 两个标签
 */
public class TeacherCouserActy extends AbActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById below, which looks up the tab view inside this layout.
        setAbContentView(R.layout.message_activity);
        AbTitleBar abtitileBar = getTitleBar();
        abtitileBar.setTitleText("课表");
        abtitileBar.setTitleBarBackground(R.drawable.top_bg);
        abtitileBar.setLogo(R.drawable.button_selector_back);

        AbSlidingTabView mAbSlidingTabView = (AbSlidingTabView) findViewById(R.id.mAbSlidingTabView);
        mAbSlidingTabView.setTabTextColor(Color.BLACK);
        mAbSlidingTabView.setTabSelectColor(getResources().getColor(R.color.about_green));
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
        mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
        // Keeps one page alive on each side of the current one, so with two tabs both fragments
        // stay created while switching.
        mAbSlidingTabView.getViewPager().setOffscreenPageLimit(1);
        List<String> tabTexts = new ArrayList<String>();
        List<Fragment> mFragments = new ArrayList<Fragment>();
        tabTexts.add("我的课表");
        tabTexts.add("班级课表");
        mFragments.add(new MyCLassCouserFragment());
        mFragments.add(new ClassScheduleFragment());
        // The texts and fragments must stay in the same order and have the same length, because
        // they are added as pairs.
        mAbSlidingTabView.addItemViews(tabTexts, mFragments);
        mAbSlidingTabView.setTabPadding(15, 8, 15, 8);
    }
}
