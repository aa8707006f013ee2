/*
 * Builds a bottom tab bar whose tabs are chosen by the signed-in user's role, with each tab
 * hosting one video fragment class. After the tab host is bound to the fragment manager, the cloud
 * tab is always added first. Students and parents then get the school and unit tabs, and every
 * other role gets the backup tab ahead of those same two. Each tab's indicator view comes from
 * getIndicator, which pairs a drawable selector with a string resource.
 */
package com.telvotia.fippedclassroom.videocourse.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.videocourse.view.fragment.BackUpVideoFragment;
import com.telvotia.fippedclassroom.videocourse.view.fragment.CloudVideoFragment;
import com.telvotia.fippedclassroom.videocourse.view.fragment.SchoolVideoFragment;
import com.telvotia.fippedclassroom.videocourse.view.fragment.UnitVideoFragment;

public class VideoMainReActivity extends AbActivity {

    FragmentTabHost mTabHost;
    View indicator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentContentView(R.layout.bottom_tabs);

        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab call, so that the host has a fragment manager and the
        // realtabcontent container to swap fragments into.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        // A null divider drawable removes the separators the tab widget would otherwise draw
        // between indicators.
        mTabHost.getTabWidget().setDividerDrawable(null);

        indicator = getIndicator(R.drawable.tabspec_cloudvideo_selector, R.string.cloudVideo);
        mTabHost.addTab(mTabHost.newTabSpec("云课程").setIndicator(indicator),
                CloudVideoFragment.class, null);

        // The role decides how many tabs follow the cloud tab: two for students and parents, three
        // for anyone else.
        int role = UserInfoDetail.getOwnRole();
        if (UserRole.isStudentOrParent(role)) {//学生或家长
            indicator = getIndicator(R.drawable.tabspec_schoolvideo_selector, R.string.schoolVideo);
            mTabHost.addTab(mTabHost.newTabSpec("校本资源").setIndicator(indicator),
                    SchoolVideoFragment.class, null);

            indicator = getIndicator(R.drawable.tabspec_unitvideo_selector, R.string.unitVideo);
            mTabHost.addTab(mTabHost.newTabSpec("联盟资源").setIndicator(indicator),
                    UnitVideoFragment.class, null);
        }
        else {
            // Only non-student, non-parent roles reach this branch, so only they get the backup
            // tab, placed second.
            indicator = getIndicator(R.drawable.tabspec_backupvideo_selector, R.string.backupVideo);
            mTabHost.addTab(mTabHost.newTabSpec("备课空间").setIndicator(indicator),
                    BackUpVideoFragment.class, null);

            indicator = getIndicator(R.drawable.tabspec_schoolvideo_selector, R.string.schoolVideo);
            mTabHost.addTab(mTabHost.newTabSpec("校本资源").setIndicator(indicator),
                    SchoolVideoFragment.class, null);

            indicator = getIndicator(R.drawable.tabspec_unitvideo_selector, R.string.unitVideo);
            mTabHost.addTab(mTabHost.newTabSpec("联盟资源").setIndicator(indicator),
                    UnitVideoFragment.class, null);
        }
    }

    /**
     * Inflates a fresh tabs_txt layout on each call, because a single view cannot serve as the
     * indicator of two tabs. The selector drawable goes on bg_text as its background and the label
     * string goes on text.
     */
    private View getIndicator(int resid, int res){
        View v = LayoutInflater.from(this).inflate(R.layout.tabs_txt, null);
        TextView bgText = (TextView) v.findViewById(R.id.bg_text);
        bgText.setBackgroundResource(resid);
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText(getResources().getString(res));
        return v;
    }

}
