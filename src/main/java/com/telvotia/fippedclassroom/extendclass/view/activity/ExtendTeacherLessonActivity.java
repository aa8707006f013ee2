/*
 * Shows a teacher's view of one extension class as three swipeable tabs: student list, lesson
 * detail and course rating. The selected tab decides which title-bar action is visible. The class
 * id and title come in as intent extras and are passed on to each tab fragment and to the screens
 * opened from here. Adding a lesson hour posts the class id with the stored cookie. On a "200"
 * reply it opens the lesson editor for a result, and a successful edit makes the detail tab
 * reload. A nested activity loads a daily evaluation list and an overall transcript for a class id
 * through a presenter that reports back through two view callbacks.
 */
package com.telvotia.fippedclassroom.extendclass.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.sliding.AbSlidingTabView;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.extendclass.model.AddLessonReponse;
import com.telvotia.fippedclassroom.extendclass.model.InterestClassLessonScore;
import com.telvotia.fippedclassroom.extendclass.model.InterestClassTranscript;
import com.telvotia.fippedclassroom.extendclass.net.ExtendClassAPI;
import com.telvotia.fippedclassroom.extendclass.presenter.ExtendStuEvaluatedPresenter;
import com.telvotia.fippedclassroom.extendclass.view.ExtendStuEvTotalView;
import com.telvotia.fippedclassroom.extendclass.view.ExtendStuEvalueView;
import com.telvotia.fippedclassroom.extendclass.view.adapter.ExtendStuEvlaListAdapter;
import com.telvotia.fippedclassroom.extendclass.view.fragment.ExtendClassDetailFragment;
import com.telvotia.fippedclassroom.extendclass.view.fragment.ExtendTeacherStListFragment;
import com.telvotia.fippedclassroom.extendclass.view.fragment.RatingStarFragment;
import com.telvotia.fippedclassroom.utils.ImageUtils;
import com.telvotia.fippedclassroom.view.RatingBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师端课程详情
 */
public class ExtendTeacherLessonActivity extends AbActivity {

    /**
     * Request code for the lesson editor opened after a lesson hour is added; onActivityResult
     * matches on it to refresh the detail tab.
     */
    public final static int REQUSTCODE_EDIT = 2031;
    private static final String TAG = "ExtendTeacherLessonActi";
    /**
     * Stays null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.mAbSlidingTabView)
    public AbSlidingTabView mAbSlidingTabView;
    /**
     * Both values are read from the launching intent and are null when the extra is absent.
     * classId is sent with the add-lesson request, handed to every tab and forwarded to the
     * general-remark screen.
     */
    private String classId;
    private String lessonTitile;
    /**
     * Keys shared with other screens for intent extras and fragment arguments.
     */
    public static String EXTEND_CLASSID = "EXTEND_CLASSID";
    public static String EXTEND_LESSON_INDEX = "EXTEND_LESSON_INDEX";
    public static String EXTEND_LESSON_TITLE = "EXTEND_LESSON_TITLE";
    public static String EXTEND_LESSON_LIST = "EXTEND_LESSON_LIST";
    /**
     * Title-bar actions inflated in initTitle; onPageSelected toggles them so only the action for
     * the current tab shows.
     */
    private ImageView iv_add_hour;
    private TextView tv_gerenal_remark;
    private Context context;
    private String intExtra;
    /**
     * Kept so onActivityResult can ask this same fragment instance to reload after an edit.
     */
    private ExtendClassDetailFragment extendClassDetailFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.extendlesson_layout);
        // Binding must come before initTab, which uses mAbSlidingTabView. getIntentDate must run
        // before initTitle and initTab because both read the title and class id. initListener runs
        // last because its callback touches the two action views that initTitle creates.
        ButterKnife.bind(this);
        getIntentDate();
        context =this;
        initTitle();
        initTab();
        initListener();
    }

    private void getIntentDate() {
        lessonTitile = getIntent().getStringExtra(EXTEND_LESSON_TITLE);
        classId = getIntent().getStringExtra(EXTEND_CLASSID);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUSTCODE_EDIT:
                // Only an OK result with the fragment present triggers a reload; a cancelled edit
                // leaves the detail tab as it was.
                if (resultCode == RESULT_OK && extendClassDetailFragment != null){
                    extendClassDetailFragment.getDate();
                }
                break;
        }
    }

    private void initTitle() {
        AbTitleBar titleBar = getTitleBar();

        titleBar.setTitleBarBackground(R.drawable.top_bg);
        titleBar.setLogo(R.drawable.button_selector_back);
        if (lessonTitile != null){
            titleBar.setTitleText(lessonTitile);
        }

        // Inflated with no parent and given 20 px of right padding before it is added as the title
        // bar's right view.
        View view = mInflater.inflate(R.layout.extend_rightview,null);
        view.setPadding(0,0,20,0);

         tv_gerenal_remark = (TextView) view.findViewById(R.id.tv_gerenal_remark);
        // Tab 0 is shown first, so the remark action starts visible, matching onPageSelected case
        // 0.
        tv_gerenal_remark.setVisibility(View.VISIBLE);
         iv_add_hour = (ImageView) view.findViewById(R.id.iv_add_hour);
        titleBar.addRightView(view);
        titleBar.setTitleBarGravity(Gravity.CENTER,Gravity.CENTER);
        tv_gerenal_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the general-remark screen with the same title and class id keys this
                // activity received.
                startActivity(new Intent(ExtendTeacherLessonActivity.this,ExtendGeneralActivity.class).putExtra(EXTEND_LESSON_TITLE,lessonTitile).putExtra(EXTEND_CLASSID,classId));
            }
        });

        iv_add_hour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the context field, which was set in onCreate before any click can happen.
                // The button set through setNegativeButton runs addLessontime, and the one set
                // through setPositiveButton only dismisses the dialog.
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setMessage("确定要添加新课时吗?");
                dialog.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addLessontime();
                    }
                });
                dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });


    }

    private void addLessontime() {
        String url = ExtendClassAPI.EXTEND_TEACHER_ADDLESSON;
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(this);
        // The cookie saved in shared preferences is sent as a Cookie header when present; without
        // it, the request goes out with only the class id.
        String cookie = dbSharedPreferences.getString("cookie");
        if (cookie != null)
            params.putHeader("Cookie", cookie);
        params.put("classId",classId);
        AbHttpUtil.getInstance(this).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opens at request start and is removed in onFinish, whatever
                // the outcome.
                showProgressDialog("课时添加中...");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                try {
                    AddLessonReponse object = JSON.parseObject(content, AddLessonReponse.class);
                    String code = object.code;
                    // The reply code is compared as a string. On "200" the returned field and
                    // weekIndex are turned into text with a "" prefix and passed to the editor
                    // along with classId. Codes other than "200" and "500" show nothing, beyond
                    // the dialog closing in onFinish.
                    if ("200".equals(code) == true){
                        Intent intent = new Intent(context, EditLessonActy.class);
                        intent.putExtra("classId",classId);
                        intent.putExtra("indexId",""+object.message.field);
                        intent.putExtra("weekIndex",""+object.message.weekIndex);
                        startActivityForResult(intent, REQUSTCODE_EDIT);

                    } else if ("500".equals(code) == true){
                        String message = "操作错误";
                        // The dialog is removed before the toast; onFinish calls
                        // removeProgressDialog again afterwards.
                        removeProgressDialog();
                        showToast(message);
                    }
                }catch (Exception e){
                    // Any exception while parsing the reply or reading its message fields ends
                    // here with the generic failure toast.
                    showToast("添加课时失败,请稍后再试！");
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                showToast("添加课时失败,请稍后再试！");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                removeProgressDialog();
            }
        });

    }

    private void initTab() {
        // One Bundle holding classId is shared as the arguments of the list and detail fragments;
        // the rating fragment receives the id through newInstance instead.
        Bundle args = new Bundle();
        args.putString(EXTEND_CLASSID, classId);
        mAbSlidingTabView.setTabSelectColor(getResources().getColor(R.color.about_green));
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
        mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
        List<String> tabTexts = new ArrayList<String>();
        List<Fragment> mFragments = new ArrayList<Fragment>();



        mAbSlidingTabView.setTabPadding(0, 15, 0, 15);
        // With three pages, a limit of 2 keeps every page alive from any position, so swiping
        // never recreates a tab and extendClassDetailFragment stays the live instance.
        mAbSlidingTabView.getViewPager().setOffscreenPageLimit(2);


        extendClassDetailFragment = new ExtendClassDetailFragment();
        extendClassDetailFragment.setArguments(args);
        ExtendTeacherStListFragment fragment = new ExtendTeacherStListFragment();
        fragment.setArguments(args);
        // The order of mFragments fixes the page positions: 0 is the list, 1 the detail, 2 the
        // rating. tabTexts must follow the same order, and onPageSelected's cases rely on it.
        mFragments.add(fragment);
        mFragments.add(extendClassDetailFragment);
        RatingStarFragment ratingStarFragment = RatingStarFragment.newInstance(classId);
        mFragments.add(ratingStarFragment);
        tabTexts.add("学生列表");
        tabTexts.add("课时详情");
        tabTexts.add("课程评分");

        mAbSlidingTabView.addItemViews(tabTexts, mFragments);
    }

    private void initListener() {
        mAbSlidingTabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 shows only the remark action, 1 shows only the add-hour action, and 2
                // hides both. Each case re-applies centered gravity after the right view changes.
                switch (position){
                    case 0:
                        tv_gerenal_remark.setVisibility(View.VISIBLE);
                        iv_add_hour.setVisibility(View.GONE);
                        getTitleBar().setTitleBarGravity(Gravity.CENTER,Gravity.CENTER);
                        break;
                    case 1:
                        tv_gerenal_remark.setVisibility(View.GONE);
                        iv_add_hour.setVisibility(View.VISIBLE);
                        getTitleBar().setTitleBarGravity(Gravity.CENTER,Gravity.CENTER);
                        break;
                    case 2:
                        tv_gerenal_remark.setVisibility(View.GONE);
                        iv_add_hour.setVisibility(View.GONE);
                        getTitleBar().setTitleBarGravity(Gravity.CENTER,Gravity.CENTER);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows evaluation data for the class id in its CLASSID extra. A presenter loads a daily score
     * list into the adapter and an overall transcript into the header widgets, and each load
     * reports through its own view callback.
     */
    public static class ExtendStuEvaluatedAty extends AbActivity {
        private static final String TAG = "ExtendStuEvaluatedAty";
        /**
         * Intent key for the class id; a missing or empty value stops both loads.
         */
        public static final String CLASSID = "classId";
        public Context mContext;
        @Bind(R.id.list)
        public ListView listView;
        @Bind(R.id.pb_daily)
        public ProgressBar progressBar;
        @Bind(R.id.iv_lessonwork)
        public ImageView iv_lessonwork;
        @Bind(R.id.tv_levaluate)
        public TextView tv_levaluate;
        @Bind(R.id.tv_personNum)
        public TextView tv_personNum;
        @Bind(R.id.rb_star_eveday)
        public RatingBar rb_star_eveday;
        @Bind(R.id.tv_evedy_level)
        public TextView tv_evedy_level;
        @Bind(R.id.rb_star_general)
        public RatingBar rb_star_general;
        @Bind(R.id.tv_general_level)
        public TextView tv_general_level;
        @Bind(R.id.tv_nocontent)
        public TextView tv_nocontent;
        /**
         * generalPic holds the picture path from the latest transcript, so the image click handler
         * uses the current value.
         */
        private ExtendStuEvlaListAdapter adapter;
        private ExtendStuEvaluatedPresenter presenter;
        private String generalPic;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setAbContentView(R.layout.extend_student_evaluate);
            // Binding must run before the adapter is set on listView and before any callback
            // touches the bound widgets.
            ButterKnife.bind(this);
            mContext = this;
            initTitle();
            adapter = new ExtendStuEvlaListAdapter(this);
            listView.setAdapter(adapter);
            presenter = new ExtendStuEvaluatedPresenter();
            // The total view reports progress with a dialog, while the daily view uses the
            // in-layout progressBar. Both views are bound before either load starts.
            presenter.bindTotalView(new ExtendStuEvTotalView() {
                @Override
                public void showDetailData(InterestClassTranscript interestClassTranscript) {
                    // Attendance is turned into text by concatenation; a null teacher comment is
                    // shown with the fallback text instead.
                    tv_personNum.setText(""+interestClassTranscript.attendance);
                    if (interestClassTranscript.teachercomments == null){
                        tv_levaluate.setText("老师评语:"+"无");
                    }else {
                        tv_levaluate.setText("老师评语:"+interestClassTranscript.teachercomments);
                    }
                    generalPic = interestClassTranscript.resultspicsrc;
                    if (!TextUtils.isEmpty(interestClassTranscript.resultspicsrc)){
                        // The image URL is SERVER_ADDRESS followed by the relative path; an empty
                        // or null path shows the loading drawable.
                        ImageLoader.getInstance().displayImage(Constant.SERVER_ADDRESS + interestClassTranscript.resultspicsrc, iv_lessonwork);
                    }else {
                        iv_lessonwork.setImageResource(R.drawable.loading);
                    }

                    // The listener is replaced on each showDetailData call. It reads generalPic
                    // when clicked and opens the image browser at index 0 over a one-element URL
                    // array.
                    iv_lessonwork.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (generalPic != null && !TextUtils.isEmpty(generalPic)){
                                ImageUtils.imageBrower(mContext, 0, new String[]{Constant.SERVER_ADDRESS + generalPic});
                            }

                        }
                    });
                    rb_star_eveday.setStar(interestClassTranscript.semesterscore);
                    rb_star_general.setStar(interestClassTranscript.finalresult);
                    // intValue drops any fractional part before the score is turned into level
                    // text.
                    tv_evedy_level.setText(rb_star_eveday.getTextLevel(interestClassTranscript.semesterscore.intValue()));
                    tv_general_level.setText(rb_star_general.getTextLevel(interestClassTranscript.finalresult.intValue()));
                }

                @Override
                public Context getContext() {
                    return mContext;
                }

                @Override
                public void showProgress() {
                    showProgressDialog("总评加载中");
                }

                @Override
                public void hiddenProgress() {
                    removeProgressDialog();
                }

                @Override
                public void showError(String error) {
                    showCenterToast("总评加载失败");
                }
            });
            presenter.bindDailyView(new ExtendStuEvalueView() {
                @Override
                public void showList(List<InterestClassLessonScore> lesssionScores) {
                    adapter.reFreshItem(lesssionScores);
                    // The no-content label is shown when the adapter is empty after a refresh;
                    // nothing here hides it again when items arrive.
                    if (adapter.getCount() == 0){
                        tv_nocontent.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public Context getContext() {
                    return mContext;
                }

                @Override
                public void showProgress() {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void hiddenProgress() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void showError(String error) {
                    showCenterToast("日常评价加载失败");
                }
            });
            String classId = getIntent().getStringExtra(CLASSID);
            // Both requests start only for a non-empty id; otherwise a toast is shown and neither
            // callback is ever filled.
            if (!TextUtils.isEmpty(classId)) {
                presenter.getLessonDailyEva(classId);
                presenter.getLessonTotalEva(classId);

            } else {
                showCenterToast("数据异常");
            }



        }

        private void initTitle() {
            AbTitleBar titleBar = getTitleBar();
            titleBar.setLogo(R.drawable.button_selector_back);
            // Unlike the outer activity, the title comes from a string resource rather than an
            // intent extra.
            titleBar.setTitleText(R.string.extend_person_evaluate);
            titleBar.setTitleBarBackground(R.drawable.top_bg);
            titleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

        }


    }

}
