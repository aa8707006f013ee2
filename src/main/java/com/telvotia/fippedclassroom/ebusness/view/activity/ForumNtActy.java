/*
 * Shows a two-tab sliding screen whose pages are goods list fragments built from the goods type
 * passed in the launching intent. onCreate sets the layout, binds the views and only then builds
 * the tabs, so the bound tab view exists before initTab styles it and adds the pages.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.sliding.AbSlidingTabView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.GoodsTypeEntity;
import com.telvotia.fippedclassroom.ebusness.view.fragment.GoodsReclcyeviewListFragment;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;

import java.util.ArrayList;
import java.util.List;

public class ForumNtActy extends AbActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; it is null before that call.
     */
    @Bind(R.id.mAbSlidingTabView)
    AbSlidingTabView mAbSlidingTabView;
  

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.fourm_my_acty);
        ButterKnife.bind(this);
        initTab();
    }

    private void initTab() {
        mAbSlidingTabView.setTabSelectColor(getResources().getColor(R.color.about_green));
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
        mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
        List<String> tabTexts = new ArrayList<>();
        List<Fragment> mFragments = new ArrayList<>();
        if (UserRole.isEducation(UserInfoDetail.getOwnRole())) {
        }
        // Read from the "goodtype" extra; both fragments are created from this same object, and it
        // is null when the extra is absent.
        GoodsTypeEntity goodsTypeEntity = (GoodsTypeEntity)getIntent().getSerializableExtra("goodtype");
        mFragments.add(GoodsReclcyeviewListFragment.getInstance(goodsTypeEntity));
        mFragments.add(GoodsReclcyeviewListFragment.getInstance(goodsTypeEntity));
        tabTexts.add("报修处理");
        tabTexts.add("我的报修");
        // Labels and fragments are paired by position, so both lists must have the same length and
        // order.
        mAbSlidingTabView.addItemViews(tabTexts, mFragments);
    }
}
