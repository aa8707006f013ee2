/*
 * Runs a three-tab home screen (forum, competition, personal center) by hand. Three RelativeLayout
 * tabs in the layout act as buttons, and each click shows the matching fragment and hides the
 * others in one transaction. Fragments are first looked up by tag, so ones the FragmentManager
 * restored are reused rather than duplicated. The selected index survives recreation through the
 * saved-state bundle. The activity registers on a shared event bus in onCreate, unregisters in
 * onDestroy, and finishes when a logout string is posted.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.view.fragment.CompetitionFragment;
import com.telvotia.fippedclassroom.ebusness.view.fragment.ForumNewHomeFragment;
import com.telvotia.fippedclassroom.ebusness.view.fragment.MallUserFragment;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.utils.AccountCore;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class EBusinessMainActivity extends AbActivity implements View.OnClickListener{
    public static String TAG = "EBusinessMainAct";
    public  static final  String FORUM = "论坛";
    public  static final  String COMPETITION = "大赛";
    public  static final  String ME = "我";
    /**
     * Bundle key under which currentIndex is saved and restored.
     */
    public  static final  String INDEX = "currentIndex";

    /**
     * Ranges over 0 to 2, matching the slot order of mTabs and the switch cases in setSelection:
     * forum, competition, me.
     */
    public int currentIndex = 0;
    private Context mContext;
    private ForumNewHomeFragment homeFragment;
    private CompetitionFragment forumNtFragment;
    private MallUserFragment userFragment;
    ArrayList<Fragment> fragments;
    /**
     * Last clicked tab; a click on an id the switch does not know leaves the previous value in
     * place.
     */
    private int index;
    private RelativeLayout[] mTabs;
    
    /**
     * -1 means setTabsNum has not been called yet.
     */
    private int mTabsNum = -1;

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        setAbContentView(R.layout.ebuss_main);
        /**
         * 在使用View Injection中，需要添加，然后再去写对应的控件
         */
        ButterKnife.bind(this);
        // Needs the matching unregister in onDestroy, or the bus keeps a reference to this
        // activity.
        BusProvider.getRestBusInstance().register(this);
        initTitle();
        // Must come before initView, which sizes the tab array from this value.
        setTabsNum(3);
        initView();
        // Each fragment is looked up under the same tag setSelection adds it with, so after
        // recreation the restored instance is shown instead of a second copy.
        if (getSupportFragmentManager().findFragmentByTag(FORUM) != null) {
            homeFragment = (ForumNewHomeFragment) getSupportFragmentManager().findFragmentByTag(FORUM);
        } else {
            homeFragment = new ForumNewHomeFragment();
        }
        if (getSupportFragmentManager().findFragmentByTag(COMPETITION) != null) {
            forumNtFragment = (CompetitionFragment) getSupportFragmentManager().findFragmentByTag(COMPETITION);
        } else {
            forumNtFragment = new CompetitionFragment();
        }
        if (getSupportFragmentManager().findFragmentByTag(ME) != null) {
            userFragment = (MallUserFragment) getSupportFragmentManager().findFragmentByTag(ME);
        } else {
            userFragment = new MallUserFragment();
        }

        fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(forumNtFragment);
        fragments.add(userFragment);
        // Read before initFirstpage so that the restored tab, not tab 0, is the one selected and
        // shown.
        if(savedInstanceState!=null) {
            currentIndex = savedInstanceState.getInt(INDEX);
        }
        initFirstpage();
        // User info is fetched only when isMallAccess is true.
        if(FLApplication.dbsp.isMallAccess()){
            // 登录相关的操作
            AccountCore.getInstance(this).getK6KTUserInfo();
        }
    }
    private void initTitle() {
        AbTitleBar abTitleBar=getTitleBar();
        abTitleBar.setTitleText(R.string.forum);
        // The back-style logo is shown only when isK6ktAccess is true; no logo click listener is
        // set here.
        if(FLApplication.dbsp.isK6ktAccess()){
            abTitleBar.setLogo(R.drawable.button_selector_back);
        }
        setRightADDView();
        abTitleBar.setTitleBarBackground(R.drawable.top_bg);
        abTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }
    /**
     * Replaces the title bar's right view with a search icon that opens EbusssSearchActy.
     */
    public void setRightSearchView(){
        WindowsUtil.setDefeultDrableRightView(EBusinessMainActivity.this, R.drawable.search_doc, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(EbusssSearchActy.class);
            }
        });

    }
    public void setRightADDView(){
        WindowsUtil.setDefeultDrableRightView(EBusinessMainActivity.this, R.drawable.write39, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is not logged in, the click does nothing.
                if(AccountCore.getInstance(mContext).islogin()){
                    openActivity(AddFourmActivity.class);
                }

            }
        });

    }


    private void initFirstpage() {
        // setSelection first deselects every tab, so the tab at currentIndex is selected
        // afterwards.
        setSelection(currentIndex);
        mTabs[currentIndex].setSelected(true);
    }

    /**
     * Example: position 1 hides all three fragments, adds the competition fragment under
     * COMPETITION if it is not yet added, shows it, clears the right title view and sets the title
     * to COMPETITION. A position outside 0 to 2 leaves everything hidden and still commits.
     */
    private void setSelection(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideAllFragments(ft);
        switch (position) {
            case 0:
                // The isAdded check matters because adding an already added fragment makes the
                // transaction throw.
                if (!homeFragment.isAdded()) {
                    ft.add(R.id.content, homeFragment,FORUM);
                }
                ft.show(homeFragment);
                setRightADDView();
                this.getTitleBar().setTitleText(FORUM);
                break;
            case 1:
                if (!forumNtFragment.isAdded()) {
                    ft.add(R.id.content, forumNtFragment,COMPETITION);
                }
                ft.show(forumNtFragment);
                setclearRightView();
                this.getTitleBar().setTitleText(COMPETITION);
                break;
            case 2:
                if (!userFragment.isAdded()) {
                    ft.add(R.id.content, userFragment,ME);
                }
                ft.show(userFragment);
                setclearRightView();
                // Unlike the other cases, the title is a literal rather than the tab constant, and
                // the user fragment is told to hide its own title bar.
                this.getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
                this.getTitleBar().setTitleText("个人中心");
                userFragment.hideXmlTitleBar();
                break;
        }
        // Hiding, adding and showing all take effect together when the transaction is committed.
        ft.commit();
    }

    private void setclearRightView(){
        this.getTitleBar().clearRightView();
        this.getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    private void hideAllFragments(FragmentTransaction ft) {
        // Also deselects every tab, so each caller must select the chosen tab after calling this.
        for(RelativeLayout tab:mTabs){
            tab.setSelected(false);
        }
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (forumNtFragment != null) {
            ft.hide(forumNtFragment);
        }
        if (userFragment != null) {
            ft.hide(userFragment);
        }
    }

    /**
     * Needs setTabsNum to have been called with at least 3, since three slots are filled below
     * whatever the log branch does.
     */
    private void initView() {
        if (mTabsNum != -1){
            mTabs = new RelativeLayout[mTabsNum];
        }else{
            Log.d(TAG, "didn't init the mTabsNum...");
        }

        mTabs[0] = (RelativeLayout) findViewById(R.id.rl_forum);
        mTabs[1] = (RelativeLayout) findViewById(R.id.rl_compettion);
        mTabs[2] = (RelativeLayout) findViewById(R.id.rl_me);
        // 把第一个tab设为选中状态
        mTabs[0].setOnClickListener(this);
        mTabs[1].setOnClickListener(this);
        mTabs[2].setOnClickListener(this);
        // Only the starting state; initFirstpage then moves the selection to currentIndex.
        mTabs[0].setSelected(true);
    }
    /**
     * button点击事件
     * @param v
     */
    public void onClick(View v) {
        // The switch cases are not in index order; the mapping is forum 0, competition 1, me 2.
        switch (v.getId()) {
            case R.id.rl_compettion:
                index = 1;
                break;
            case R.id.rl_forum:
                index = 0;
                break;
            case R.id.rl_me:
                index = 2;
                break;
        }
        setSelection(index);
        // Stored so that onSaveInstanceState saves the tab the user is on.
        currentIndex = index;
        mTabs[index].setSelected(true);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate has already shown a tab, so this value only matters for the next
        // save or tab change.
        currentIndex = savedInstanceState.getInt(INDEX,0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(INDEX, currentIndex);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getRestBusInstance().unregister(this);
    }

    @Subscribe
    public void LogoutReciver(String logout){
        if(logout.equals("logout")){
            finish();
        }
    }

    /**
     * 客户可以自己定义Tab的个数
     * @param tabsNum
     */
    public void setTabsNum(int tabsNum){
        // Takes effect only if called before initView, which reads it once to size mTabs.
        mTabsNum = tabsNum;
    }

}
