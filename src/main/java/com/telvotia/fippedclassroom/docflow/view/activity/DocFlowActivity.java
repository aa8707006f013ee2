/*
 * Screen hosting three document tabs in an AbSlidingTabView, with search and add icons in the
 * title bar whose visibility changes as the user switches tabs. onCreate runs initTab, initTitle
 * and initListener in that order. The page listener set in initListener uses both the tab view
 * created in initTab and the two icons inflated in initTitle, so reordering these calls would
 * leave a field null when the listener is attached. Tapping either icon opens its own activity.
 */
package com.telvotia.fippedclassroom.docflow.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.ab.activity.AbActivity;
import com.ab.view.sliding.AbSlidingTabView;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.docflow.view.fragment.DocFlowCheckFragment;
import com.telvotia.fippedclassroom.docflow.view.fragment.DocFlowDocumentFragment;
import com.telvotia.fippedclassroom.docflow.view.fragment.DocFlowMyFragment;

import java.util.ArrayList;
import java.util.List;

public class DocFlowActivity extends AbActivity {
    private AbSlidingTabView mAbSlidingTabView;
    private ImageView iv_search;
    private ImageView iv_add_doc;
    private String intExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_docflow);
        initTab();
        initTitle();
        initListener();
    }

    private void initTab() {
        mAbSlidingTabView = (AbSlidingTabView) findViewById(R.id.mAbSlidingTabView);
        Bundle bundle = new Bundle();
        // The activityId extra is read from the launching intent; it is null if the caller did not
        // supply it.
        intExtra =getIntent().getStringExtra("activityId");
        bundle.putString("activityId",intExtra);
        //如果更换背景和文字大小 依照此设置即可
        mAbSlidingTabView.setTabTextColor(Color.BLACK);
        mAbSlidingTabView.setTabSelectColor(getResources().getColor(R.color.about_green));
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
        DocFlowDocumentFragment docFlowDocumentFragment = new DocFlowDocumentFragment();
        DocFlowCheckFragment docFlowCheckFragment = new DocFlowCheckFragment();
        DocFlowMyFragment docFlowMyFragment = new DocFlowMyFragment();
        // The titles and fragments are paired by index, so adding them in this order fixes the tab
        // positions: 0 is the document tab, 1 the review tab and 2 my documents. onPageSelected
        // switches on exactly these positions, so reordering the tabs means updating that switch
        // too.
        List<String> texts = new ArrayList<String>();
        List<Fragment> mFragments = new ArrayList<Fragment>();
        texts.add("公文");
        texts.add("审阅");
        texts.add("我的公文");
        mFragments.add(docFlowDocumentFragment);
        mFragments.add(docFlowCheckFragment);
        mFragments.add(docFlowMyFragment);
        mAbSlidingTabView.addItemViews(texts, mFragments);
        mAbSlidingTabView.setTabPadding(15, 8, 15, 8);
    }

    private void initTitle() {
        AbTitleBar abtitileBar = getTitleBar();
        abtitileBar.setTitleText(R.string.docflow_title);
        abtitileBar.setTitleBarBackground(R.drawable.top_bg);
        abtitileBar.setLogo(R.drawable.button_selector_back);
        // The right-hand button layout is inflated without a parent and given 20 pixels of right
        // padding, so the icons do not touch the title bar's edge.
        View view = mInflater.inflate(R.layout.docflow_rightbt, null);
        view.setPadding(0, 0, 20, 0);
        iv_search = (ImageView) view.findViewById(R.id.iv_search);
        iv_add_doc = (ImageView) view.findViewById(R.id.iv_add_doc);
        abtitileBar.addRightView(view);
        abtitileBar.setTitleBarGravity(Gravity.CENTER,Gravity.CENTER);
        iv_add_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(DocFlowAddActivity.class);
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(DocFlowSearchActivity.class);
            }
        });
    }

    private void initListener() {
        mAbSlidingTabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 shows search and hides add. Position 1 makes search INVISIBLE rather
                // than GONE, so it keeps its space in the title bar while hidden. Position 2
                // removes search and shows add, so documents can be created only from the
                // my-documents tab. Any other position leaves both icons as they were.
                switch (position){
                    case 0:
                        iv_search.setVisibility(View.VISIBLE);
                        iv_add_doc.setVisibility(View.GONE);
                        break;
                    case 1:
                        iv_search.setVisibility(View.INVISIBLE);
                        iv_add_doc.setVisibility(View.GONE);
                        break;
                    case 2:
                        iv_search.setVisibility(View.GONE);
                        iv_add_doc.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
