/*
 * Builds the student course selection screen: a title bar with a back logo and a sliding tab view
 * with two pages. onCreate binds the view, sets up the title and then the tabs, in that order. The
 * first tab shows the course list fragment and the second shows the student's own selected
 * courses. Each tab label is matched to the fragment at the same index.
 */
package com.telvotia.fippedclassroom.extendclass.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.sliding.AbSlidingTabView;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.extendclass.view.fragment.ExtendStuMineListFrament;
import com.telvotia.fippedclassroom.extendclass.view.fragment.ExtendStuPubListFrament;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生端选课主界面
 */
public class ExtendStudentMainActivity extends AbActivity{
    private static final String TAG = "ExtendStuden";
    @Bind(R.id.mAbSlidingTabView)
    public AbSlidingTabView mAbSlidingTabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen reuses the teacher lesson layout, which must contain mAbSlidingTabView.
        setAbContentView(R.layout.extend_teacher_lessonactivity);
        // Binding must come before initTab, which uses mAbSlidingTabView straight away.
        ButterKnife.bind(this);
        initTitle();
        initTab();
    }
    private void initTitle(){
        AbTitleBar titleBar = getTitleBar();
        titleBar.setLogo(R.drawable.button_selector_back);
        titleBar.setTitleText(R.string.extend_studenttitle);
        titleBar.setTitleBarBackground(R.drawable.top_bg);
        titleBar.setTitleBarGravity(Gravity.CENTER,Gravity.CENTER);
    }
    private void initTab(){
        mAbSlidingTabView.setTabSelectColor(getResources().getColor(R.color.about_green));
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
        mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
        //初始化数据
        List<String> tabTexts = new ArrayList<>();
        List<android.support.v4.app.Fragment> mFragments = new ArrayList<>();
        ExtendStuPubListFrament mExtendStuPubListFrament = new ExtendStuPubListFrament();
        ExtendStuMineListFrament mExtendStuMineListFrament = new ExtendStuMineListFrament();
        mFragments.add(mExtendStuPubListFrament);
        mFragments.add(mExtendStuMineListFrament);
        // The label order must follow the fragment order above, so "选课列表" names the public list
        // and "我的选课" names the student's own list.
        tabTexts.add("选课列表");
        tabTexts.add("我的选课");
        //添加item
        mAbSlidingTabView.addItemViews(tabTexts, mFragments);

    }
}
