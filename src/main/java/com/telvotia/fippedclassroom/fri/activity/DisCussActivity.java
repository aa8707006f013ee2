/*
 * Builds the discussion area for one event, identified by the "activityId" string extra. The title
 * bar gets a "write comment" button that opens PubActCommentActivity, passing the same id under
 * the key "actId". The three tabs (comments, album and participants) are separate fragments. Each
 * one receives the id both through a shared arguments Bundle and through its setActivityId setter.
 */
package com.telvotia.fippedclassroom.fri.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.view.sliding.AbSlidingTabView;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.fragment.PlayDetailDiscussFragment;
import com.telvotia.fippedclassroom.fri.fragment.PlayDetailJoinPFragment;
import com.telvotia.fippedclassroom.fri.fragment.PlayDetailPhotoFragment;

import java.util.ArrayList;
import java.util.List;

public class DisCussActivity extends AbActivity {

    public static final String TAG = DisCussActivity.class.getSimpleName();

    /**
     * Tab labels. Their order in tabTexts has to match the fragment order in mFragments, because
     * addItemViews pairs labels and fragments by index.
     */
    public static final String DIS_ACT_COM = "评论";
    public static final String DIS_ACT_ALM = "相册";
    public static final String DIS_ACT_JOIN = "参与";

    private AbSlidingTabView mAbSlidingTabView;
    private Context mContext;
    private AbHttpUtil httpUtil;

    private String intExtra;
    private Button btnAdd;
    private View btnAddView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.message_activity);

        mContext =this;
        AbTitleBar mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText("活动讨论区");
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        // The activity_complete_userinfo layout is inflated only to obtain the btnAdd button,
        // which goes on the right of the title bar.
        btnAddView = mInflater.inflate(R.layout.activity_complete_userinfo,null);
        mAbTitleBar.addRightView(btnAddView);
        btnAdd = (Button)btnAddView.findViewById(R.id.btnAdd);
        btnAdd.setText("写评论");
        // Clearing the background leaves just the button text visible in the title bar.
        btnAdd.setBackgroundDrawable(null);

        // One Bundle instance is handed to all three fragments, so they share the same
        // "activityId" argument.
        Bundle args = new Bundle();
        // getStringExtra returns null when the extra is missing, and that null is passed on to
        // every fragment and to the comment screen unchanged.
        intExtra = this.getIntent().getStringExtra("activityId");
        args.putString("activityId", intExtra);


        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle pBundle = new Bundle();
                // The comment screen reads the id under "actId", not "activityId".
                pBundle.putString("actId",intExtra);
                openActivity(PubActCommentActivity.class,pBundle);
            }
        });

        //获取Sliding
        mAbSlidingTabView = (AbSlidingTabView) findViewById(R.id.mAbSlidingTabView);

        httpUtil = AbHttpUtil.getInstance(mContext);

        // With three pages, a limit of 3 keeps every tab's fragment alive, so switching tabs does
        // not rebuild them.
        mAbSlidingTabView.getViewPager().setOffscreenPageLimit(3);

        //评论
        PlayDetailDiscussFragment mPlayDetailDiscussFragment = new PlayDetailDiscussFragment();
        mPlayDetailDiscussFragment.setArguments(args);
        mPlayDetailDiscussFragment.setActivityId(intExtra);
        //相册
        PlayDetailPhotoFragment mPlayDetailPhotoFragment = new PlayDetailPhotoFragment();
        mPlayDetailPhotoFragment.setArguments(args);
        mPlayDetailPhotoFragment.setActivityId(intExtra);
        //参与
        PlayDetailJoinPFragment  mDetailJoinPFragment4 = new PlayDetailJoinPFragment();
        mDetailJoinPFragment4.setArguments(args);
        mDetailJoinPFragment4.setActivityId(intExtra);

        List<String> tabTexts = new ArrayList<String>();
        tabTexts.add(DIS_ACT_COM);
        tabTexts.add(DIS_ACT_ALM);
        tabTexts.add(DIS_ACT_JOIN);

        mAbSlidingTabView.setTabTextColor(Color.BLACK);
        mAbSlidingTabView.setTabSelectColor(getResources().getColor(R.color.about_green)); //设置选中的颜色
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);   //选中的下划线
        mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top); //slideheader图片

        List<Fragment> mFragments = new ArrayList<Fragment>();
        mFragments.add(mPlayDetailDiscussFragment);
        mFragments.add(mPlayDetailPhotoFragment);
        mFragments.add(mDetailJoinPFragment4);
        // Labels and fragments are paired by position: index 0 is comments, 1 is the album and 2
        // is participants.
        mAbSlidingTabView.addItemViews(tabTexts, mFragments);
        mAbSlidingTabView.setTabPadding(20, 8, 20, 8);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

    }
}
