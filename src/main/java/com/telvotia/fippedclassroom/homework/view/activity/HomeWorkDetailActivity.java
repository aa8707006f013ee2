/*
 * Shows one homework item passed in through the launching intent. The screen has a header with
 * author, time, title, text and an optional voice note, plus a tab pager of discussion, optional
 * review, video and courseware pages, and role-dependent bottom bars. onCreate fixes the build
 * order: layout, view binding, intent data, title bar, header and tabs. It then attaches the
 * bottom button handlers for students and parents and posts a request to the homework detail
 * endpoint. The intent values are also copied into static fields shared with other code. Page
 * changes switch between a reply bar that posts a lesson comment and a do-work bar that opens the
 * submission screen.
 */
package com.telvotia.fippedclassroom.homework.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.WorkVoicePlayClickListener;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.model.DiscussEvent;
import com.telvotia.fippedclassroom.homework.net.HomeWorkAPI;
import com.telvotia.fippedclassroom.homework.view.fragment.HomeWorkSubmitInfoFragment;
import com.telvotia.fippedclassroom.model.HomeWorkEntity;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoCloudPlayActivity;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoStatsActivity;
import com.telvotia.fippedclassroom.videocourse.view.fragment.VideoDiscussFragment;
import com.telvotia.fippedclassroom.videocourse.view.fragment.VideoDucumentFragment;
import com.telvotia.fippedclassroom.videocourse.view.fragment.VideoListItemHomeWorkFragment;
import com.telvotia.fippedclassroom.view.ExpandableTextView;
import com.telvotia.fippedclassroom.view.SimpleViewPagerIndicator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkDetailActivity extends AbActivity implements
        VideoListItemHomeWorkFragment.OnFragmentInteractionListener {

    private Context mContext;

    /**
     * Homework read from the HOMEWORK extra. The header, the tabs and most click handlers
     * dereference it, so launching without that extra fails inside onCreate.
     */
    HomeWorkEntity mHomeWorkEntity;

    /**
     * Static copies of the intent data, set in getIntentData, so code without a reference to this
     * activity can read the homework, class, lesson index and class type being shown; opening
     * another detail screen overwrites them.
     */
    public static HomeWorkEntity CurrentmHomeWorkEnttiy;
    public static String CurrentClassid;
    public static int CurrentLessonindex;
    public static String CurrentClassType;

    @Bind(R.id.sub_content)
    public EditText sub_content;

    @Bind(R.id.userName)
    public TextView userName;
    @Bind(R.id.time)
    public TextView time;
    @Bind(R.id.view_afterwork)
    public Button bt_openAfterWork;

    @Bind(R.id.ivAvatar)
    public ImageView ivAvatar;

    @Bind(R.id.homework_title)
    public TextView homework_title;
    @Bind(R.id.expandable_text)
    public TextView homework_content;

    @Bind(R.id.bottom_bar_dowork)
    public LinearLayout bottom_bar_dowork;

    @Bind(R.id.bottom_bar_reply)
    public RelativeLayout bottom_bar_reply;

    @Bind(R.id.bt_dowork)
    public Button bt_dowork;

    @Bind(R.id.bt_watchWork)
    public Button bt_watchWork;

    @Bind(R.id.tvContent)
    public ExpandableTextView tvContent;


    @Bind(R.id.id_stickynavlayout_indicator)
    public SimpleViewPagerIndicator mIndicator;

    @Bind(R.id.id_stickynavlayout_viewpager)
    public ViewPager viewPager;

    /**
     * Tab titles; initFragment adds them in the same order as the fragments they label.
     */
    public static final String MSG_DIS_TAB = "讨论";
    public static final String MSG_VIDEO_TAB = "视频";
    public static final String MSG_READOVER_TAB = "批阅";
    public static final String MSG_DOC_HOME_TAB = "课件";

    /**
     * Intent extra keys: this activity reads HOMEWORK, CLASS_ID, LESSONINDEX and CLASSTYPE, and
     * passes CLASS_ID and EXERCISES_ID on to the exercise list.
     */
    public static final String HOMEWORK = "homeWork";
    public static final String HOMEWORK_ID = "homeWorkid";
    public static final String CLASS_ID = "classid";
    public static final String EXERCISES_ID = "exerciseId";
    public static final String STUDENTID = "studentid";
    public static final String PICURL = "picurl";
    public static final String LESSONINDEX = "lessonindex";
    public static final String CLASSTYPE = "classType";

    private static final String TAG = HomeWorkDetailActivity.class.getSimpleName();
    private String classid;
    private String classType;
    private int lessonindex;

    @Bind(R.id.rl_voice_up)
    RelativeLayout rlVoiceUp;
    @Bind(R.id.iv_voice)
    ImageView ivVoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks the views up
        // in it.
        this.setAbContentView(R.layout.activity_hworklayout);
        ButterKnife.bind(this);
        mContext = this;
        // Intent data is read before the header and tabs are built, since both read
        // mHomeWorkEntity and classid.
        getIntentData();
        initTitlebar();
        initWorkHeaderView();
        initFragment();
        // Only students and parents get the do-work button handlers; for every other role
        // showDoWorkBar keeps that bar hidden anyway.
        if (UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())) {
            initBottonView();
        }
        clearUnRead();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Both bottom buttons lead to the same submission screen. The binder attaches no handlers to
     * bt_dowork or bt_watchWork, so these are their only listeners.
     */
    public void initBottonView() {


        bt_dowork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSubmitView();
            }
        });

        bt_watchWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSubmitView();
            }
        });
    }

    @OnClick(R.id.sub_reply)
    public void discussWrokOnclick() {
        // Without a lesson id there is nothing to attach the comment to, so the tap is ignored
        // without a message.
        if (mHomeWorkEntity.lessonId != null) {
            comment(mHomeWorkEntity.lessonId);
        }
    }


    private void gotoSubmitView() {
        // Opens the feedback screen with the homework id, the class id and a fixed type of 2.
        Intent intent = new Intent(mContext, HomeWorkFeedBack.class);
        intent.putExtra("homeworkId", mHomeWorkEntity.id);
        intent.putExtra("classId", classid);
        intent.putExtra("type", 2);
        mContext.startActivity(intent);
    }


    private void getIntentData() {
        Intent intent = getIntent();
        // A missing LESSONINDEX extra defaults to 0; missing string extras leave classid and
        // classType null.
        classid = intent.getStringExtra(CLASS_ID);
        lessonindex = intent.getIntExtra(LESSONINDEX, 0);
        classType = intent.getStringExtra(CLASSTYPE);
        mHomeWorkEntity = (HomeWorkEntity) intent.getSerializableExtra(HOMEWORK);

        CurrentClassType = classType;
        CurrentClassid = classid;
        CurrentmHomeWorkEnttiy = mHomeWorkEntity;
        CurrentLessonindex = lessonindex;
    }

    FragmentPagerAdapter mAdapter;

    private void initFragment() {

        // Fragments and titles are built in two parallel lists that must stay aligned by index.
        // With pg equal to 1 there are four pages: discussion, review, video, courseware.
        // Otherwise there are three: discussion, video, courseware.
        final List<Fragment> mFragments = new ArrayList<Fragment>();
        mFragments.add(VideoDiscussFragment.newInstance(mHomeWorkEntity.lessonId));
        if (mHomeWorkEntity.pg == 1) {
            mFragments.add(HomeWorkSubmitInfoFragment.getInstance(classid, mHomeWorkEntity.id, classType, lessonindex));
        }
        mFragments.add(VideoListItemHomeWorkFragment.newInstance(mHomeWorkEntity.lessonId));
        mFragments.add(VideoDucumentFragment.newInstance(mHomeWorkEntity.lessonId));
        final List<String> tabTexts = new ArrayList<String>();
        tabTexts.add(MSG_DIS_TAB);
        if (mHomeWorkEntity.pg == 1) {
            tabTexts.add(MSG_READOVER_TAB);
        }
        tabTexts.add(MSG_VIDEO_TAB);
        tabTexts.add(MSG_DOC_HOME_TAB);

        mIndicator.setViewPager(viewPager);
        mIndicator.setTitles(tabTexts);
        // getCount uses the size of the title list, which matches the fragment list only because
        // both lists add the review entry under the same pg test.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return tabTexts.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        viewPager.setAdapter(mAdapter);
        // A limit of 4 covers the largest page count, so every tab fragment is kept once created
        // instead of being destroyed on swipe.
        viewPager.setOffscreenPageLimit(4);
        viewPager.isSelected();
        // A freshly set adapter starts at page 0. The page listener is added afterwards and gets
        // no call for that page, so the reply bar for the discussion tab is shown here directly.
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            showReplyBar(View.VISIBLE);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Forwards the swipe progress so the indicator tracks it; for example, position 1
                // with offset 0.5 lies halfway between tab 1 and tab 2.
                mIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // The choice goes by index, not by tab title. Index 0 is always discussion.
                // Indices 1 to 3 show the do-work bar whether that index holds review, video or
                // courseware.
                switch (position) {
                    case 0:
                        showReplyBar(View.VISIBLE);
                        break;
                    case 1:
                        showDoWorkBar();
                        break;
                    case 2:
                        showDoWorkBar();
                        break;
                    case 3:
                        showDoWorkBar();
                        break;
                    default:
                        showReplyBar(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Parents never see either bar; every other role gets the do-work bar hidden and the reply bar
     * set to the passed visibility.
     */
    private void showReplyBar(int visibility) {

        if (!UserRole.isParent(UserInfoDetail.getOwnRole())) {
            bottom_bar_dowork.setVisibility(View.GONE);
            bottom_bar_reply.setVisibility(visibility);
        } else {
            bottom_bar_dowork.setVisibility(View.GONE);
            bottom_bar_reply.setVisibility(View.GONE);
        }
    }

    private void showDoWorkBar() {

        // The do-work bar appears only for a student viewing homework with pg equal to 1, the case
        // where the review tab exists; the reply bar is hidden on every non-discussion tab.
        if ((UserRole.isStudent(UserInfoDetail.getOwnRole())) && mHomeWorkEntity.pg == 1) {
            bottom_bar_dowork.setVisibility(View.VISIBLE);
        } else {
            bottom_bar_dowork.setVisibility(View.GONE);
        }
        bottom_bar_reply.setVisibility(View.GONE);
    }

    @OnClick(R.id.view_afterwork)
    public void OnOpenWorkClick() {
        Intent ex = new Intent(HomeWorkDetailActivity.this, HomeWorkExercisesListActivity.class);
        // Passes the class and the homework's exercise id to the exercise list; the button opening
        // it is visible only to roles other than student or parent.
        startActivity(ex.putExtra(CLASS_ID, classid).putExtra(EXERCISES_ID, mHomeWorkEntity.exerciseId));
    }

    private void initTitlebar() {
        AbTitleBar mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText(R.string.homeworkdetail);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        // Roles other than student or parent get a right title-bar button that leads to lesson
        // statistics.
        if (!UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())) {
            initRightView(mAbTitleBar);
        }
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    private void initRightView(AbTitleBar mAbTitleBar) {
        // Inflated without a parent so the title bar can take it through addRightView.
        View btnAddView = mInflater.inflate(R.layout.right_homeworkstats_btn, null);
        ImageView IvAdd = (ImageView) btnAddView.findViewById(R.id.IvAdd);
        if (UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())) {
            btnAddView.setVisibility(View.INVISIBLE);
        } else {
            btnAddView.setVisibility(View.VISIBLE);
        }
        IvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens statistics for the lesson behind this homework, together with the current
                // class.
                Intent ex = new Intent(HomeWorkDetailActivity.this, VideoStatsActivity.class);
                ex.putExtra("courseId", mHomeWorkEntity.lessonId);
                ex.putExtra("classId", classid);
                startActivity(ex);
            }
        });
        mAbTitleBar.addRightView(btnAddView);
    }


    private void initWorkHeaderView() {
        userName.setText(mHomeWorkEntity.userName);
        time.setText(mHomeWorkEntity.time);
        // The avatar loads through the shared image loader using the application's display
        // options.
        ImageLoader.getInstance().displayImage(mHomeWorkEntity.userAvatar, ivAvatar, FLApplication.imageOptions);
        homework_title.setText(mHomeWorkEntity.title);
        tvContent.setText(mHomeWorkEntity.content);
        if (UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())) {
            bt_openAfterWork.setVisibility(View.INVISIBLE);
        } else {
            bt_openAfterWork.setVisibility(View.VISIBLE);
        }

        // The voice row appears only when at least one voice file exists. Only the first file's
        // value is stored as the icon's tag, and the play listener is given that icon.
        if (mHomeWorkEntity.voiceFile != null && mHomeWorkEntity.voiceFile.size() > 0) {
            rlVoiceUp.setVisibility(View.VISIBLE);
            ivVoice.setTag(mHomeWorkEntity.voiceFile.get(0).value);
            ivVoice.setOnClickListener(new WorkVoicePlayClickListener(ivVoice,HomeWorkDetailActivity.this));
        } else {
            rlVoiceUp.setVisibility(View.GONE);
        }
    }


    @Override
    public void onFragmentInteraction(String url, String name, String videoId, String courseid) {
        Intent startPlayVideo = new Intent(mContext, VideoCloudPlayActivity.class);
        startPlayVideo.putExtra("videoUrl", url);
        startPlayVideo.putExtra("videoId", videoId);
        startPlayVideo.putExtra("lessonid", courseid);
        startActivity(startPlayVideo);
    }

    public void clearUnRead() {

        // hwid is left out when no homework is known, and the request is still sent without it.
        AbRequestParams params = new AbRequestParams();
        if (mHomeWorkEntity != null) {
            params.put("hwid", mHomeWorkEntity.id);
        }
        // The stored session cookie, if present, goes out as a request header.
        String cookie = new DBSharedPreferences(this).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        String url = Constant.SERVER_ADDRESS + HomeWorkAPI.homework_topDetail;
        // The response is not read: onSuccess is empty and no failure handler is overridden.
        AbHttpUtil.getInstance(this).post(url,
                params, new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }


                    @Override
                    public void onSuccess(int statusCode, String content) {

                    }
                });
    }


    public void comment(String courseId) {
        // Empty text is stopped locally with a toast before any request is made.
        String content = sub_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            WindowsUtil.showCenterToast(this, "内容不能为空");
            return;
        }
        String urlhttp = Constant.SERVER_ADDRESS + "/lesson/comment.do";
        AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(this).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        // Appending an empty string turns both values into strings for the request parameters.
        params.put("lessonId", courseId + "");
        params.put("comment", content + "");
        AbHttpUtil.getInstance(this).post(urlhttp,
                params, new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress dialog opened here is closed in onFinish.
                        showProgressDialog("提交中");
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);

                        // After a successful send, the input is cleared and the keyboard closed. A
                        // DiscussEvent is then posted on the UI bus so subscribers can react to
                        // the new comment.
                        sub_content.setText("");
                        closeKeyBorad(sub_content);
                        BusProvider.getUIBusInstance().post(new DiscussEvent());

                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        // On failure the typed text stays in the field, so it can be sent again.
                        WindowsUtil.showCenterToast(mContext, "提交失败");
                    }

                    @Override
                    public void onFinish() {
                        removeProgressDialog();
                    }
                });
    }

}
