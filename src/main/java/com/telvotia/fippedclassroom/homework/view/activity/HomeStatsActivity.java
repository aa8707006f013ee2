/*
 * Shows statistics for one homework on a tabbed page. onCreate reads the homework entity and class
 * id from the launching intent, sets up the title bar, then builds a sliding tab view holding one
 * answer-statistics fragment. The layout must be set before binding, and both extras must be read
 * before initFragment, which uses mHomeWorkEntity and classId.
 */
package com.telvotia.fippedclassroom.homework.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.sliding.AbSlidingTabView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.homework.view.fragment.AnserStatsFragment;
import com.telvotia.fippedclassroom.model.HomeWorkEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeStatsActivity extends AbActivity {
    @Bind(R.id.mAbSlidingTabView)
    public AbSlidingTabView mAbSlidingTabView;
    HomeWorkEntity mHomeWorkEntity;
    private String classId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.homework_stats_activity);
        ButterKnife.bind(this);
        // The "homeWork" extra must hold a HomeWorkEntity, because initFragment reads its id and
        // lessonId.
        mHomeWorkEntity = (HomeWorkEntity) this.getIntent().getSerializableExtra("homeWork");
        classId = getIntent().getStringExtra("classId");
        initTitleBar();
        initFragment();
    }

    private void initTitleBar() {
        this.getTitleBar().setTitleBarBackground(R.drawable.top_bg);
        this.getTitleBar().setTitleText("统计");
        this.getTitleBar().setLogo(R.drawable.back1_old);
        this.getTitleBar().setLogo(R.drawable.button_selector_back);
        this.getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    private void initFragment() {
        // Keeps one page on each side of the current tab alive instead of recreating it.
        mAbSlidingTabView.getViewPager().setOffscreenPageLimit(1);
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(AnserStatsFragment.newInstance(mHomeWorkEntity.id, mHomeWorkEntity.lessonId, classId));
        List<String> tabTexts = new ArrayList<>();
        tabTexts.add("习题统计");
        // 选项卡字体颜色
        mAbSlidingTabView.setTabTextColor(0xff000000);
        // 选中的颜色
        mAbSlidingTabView.setTabSelectColor(getResources().getColor(R.color.about_green));
        // 选项卡背景
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
        // 滑动条背景
        mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
        // Tab texts and fragments are paired by position, so both lists need the same length; here
        // the single statistics tab shows the single fragment.
        mAbSlidingTabView.addItemViews(tabTexts, mFragments);
        mAbSlidingTabView.setTabPadding(20, 8, 20, 8);
    }

}
