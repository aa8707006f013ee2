/*
 * Hosts the teacher's leave management as two swipeable tabs: teacher leaves first and the user's
 * own leaves second. onCreate sets the layout and title, binds the tab view, and only then builds
 * the tabs, because initTab uses the bound field. The title bar's right button changes with the
 * selected page. On the first tab it opens SearchLeaveActy, and on the second it calls
 * gotoAddLeave on the held MyLeaveFragment.
 */
package com.telvotia.fippedclassroom.leave.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.sliding.AbSlidingTabView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.leave.view.fragment.MyLeaveFragment;
import com.telvotia.fippedclassroom.leave.view.fragment.TeacherLeaveFragment;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师的请假管理
 *
 */
public class ManageLeaveActy extends AbActivity {

    private final static String TAG = "ExtendStuden";

    @Bind(R.id.mAbSlidingTabView)
    public AbSlidingTabView mAbSlidingTabView;
    /**
     * Kept as a field so the second tab's add button can reach the same fragment instance that was
     * placed in the tab view.
     */
    MyLeaveFragment myLeaveFragment;


    public static final int REQUEST_CODE_MYLEAVE = 321;
    public static final int REQUEST_CODE_EAMINELEAVE = 322;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acty_segement);
        WindowsUtil.initDisplayDefaultTitle(this, R.string.teacherleave);
        ButterKnife.bind(this);
        initTab();
    }

    public void setUpRightSearceView(){
        WindowsUtil.setDefeultDrableRightView(this, R.drawable.search_doc, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(SearchLeaveActy.class);
            }
        });
    }

    private void initTab() {
        // The search button is set up front because the ViewPager starts on page 0, and
        // onPageSelected does not fire for that initial page.
        setUpRightSearceView();
        mAbSlidingTabView.setTabSelectColor(getResources().getColor(R.color.about_green));
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
        mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
        List<String> tabTexts = new ArrayList<>();
        List<Fragment> mFragments = new ArrayList<>();
        TeacherLeaveFragment mTeacherLeaveFragment = new TeacherLeaveFragment();
        myLeaveFragment = new MyLeaveFragment();
        // The fragment order and the title order must match by index, and onPageSelected assumes 0
        // is the teacher tab and 1 is the user's own tab.
        mFragments.add(mTeacherLeaveFragment);
        mFragments.add(myLeaveFragment);
        tabTexts.add("老师请假");
        tabTexts.add("我的请假");
        mAbSlidingTabView.addItemViews(tabTexts, mFragments);



        // Switching pages replaces the right button each time, so a later page change overwrites
        // whichever listener was set before.
        final ViewPager viewPager = mAbSlidingTabView.getViewPager();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                          setUpRightSearceView();
                        break;
                    case 1:
                         // Page 1 replaces the search icon with an add icon that delegates
                         // creating a leave to the fragment.
                         WindowsUtil.setDefeultDrableRightView(ManageLeaveActy.this, R.drawable.add_doc, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                              myLeaveFragment.gotoAddLeave();
                            }
                        });
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
