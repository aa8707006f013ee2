/*
 * Plays a course's videos above a sliding tab view that holds chapter, courseware and discussion
 * fragments. When the chapter fragment picks an item, onFragmentInteraction receives its URL and
 * name and loads it into the video view, except for swf URLs. A background Runnable, created in
 * startUpdateThread, reposts itself to the main thread every 100 ms. In landscape it shows the
 * media controller when the system bars come back and returns to fullscreen once the controller
 * hides. updateLayout switches between landscape fullscreen and the portrait layout with toolbar
 * and tabs. For eligible roles a More menu offers a stats screen or deleting the lesson on the
 * server.
 */
package com.telvotia.fippedclassroom.videocourse.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbFileUtil;
import com.ab.view.sliding.AbSlidingTabView;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.videocourse.FLVideoView;
import com.telvotia.fippedclassroom.videocourse.view.fragment.VideoDiscussFragment;
import com.telvotia.fippedclassroom.videocourse.view.fragment.VideoDucumentFragment;
import com.telvotia.fippedclassroom.videocourse.view.fragment.VideoListItemFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, fragment-interaction and page-change listener. The three page-change
 * callbacks are left empty.
 */
public class VideoPreparePlayActivity extends AbActivity implements View.OnClickListener, VideoListItemFragment.OnFragmentInteractionListener, ViewPager.OnPageChangeListener {


    private static final String TAG = "VideoPreparePlayActivity";
    private Context mContext;
    private TextView videoDuration;
    private Configuration configuration;
    public FLVideoView videoView;
    private Thread updateThread;
    private MediaController controller;
    int videoPosition;
    public ProgressBar pb;
    public RelativeLayout toolbar;
    public ImageView iv_back;
    public TextView back, back_finish;
    public TextView tv_title;
    public TextView tv_isexit;
    private String courseId = "";
    private Activity activity = this;
    private AbSlidingTabView mAbSlidingTabView;
    public LinearLayout end_view;
    public TextView tv_replay;
    public String url;
    private Button bt_more;
    public static final String MSG_CHART_TAB = "章节";
    public static final String MSG_DOC_HOME_TAB = "课件";
    public static final String MSG_DIS_TAB = "讨论";
    /**
     * Set from the "coureType" intent extra and defaults to -1 when that extra is absent. Only the
     * value 1 enables the More button.
     */
    public int couseType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configuration = this.getResources().getConfiguration();
        setContentView(R.layout.activity_video_prepare);
        mContext = this;

        // courseId is keyed by the "LessionId" extra. It is passed to every fragment, sent as
        // lessonId on delete, and handed to the stats screen.
        courseId = getIntent().getStringExtra("LessionId");
        couseType = getIntent().getIntExtra("coureType", -1);

        mAbSlidingTabView = (AbSlidingTabView) findViewById(R.id.mAbSlidingTabView);
        bt_more = (Button) findViewById(R.id.bt_more);
        int role = UserInfoDetail.getOwnRole();
        // The More button appears only when both conditions hold. For example, couseType 1 with a
        // teacher role shows it, while couseType 1 with a student role, or any other couseType,
        // hides it.
        if (couseType == 1 && !UserRole.isStudent(role)) {
            bt_more.setVisibility(View.VISIBLE);
        } else
            bt_more.setVisibility(View.GONE);
        bt_more.setOnClickListener(this);

        // A limit of 4 is higher than the three pages, so every fragment stays alive while the
        // user swipes between tabs.
        mAbSlidingTabView.getViewPager().setOffscreenPageLimit(4);
        List<Fragment> mFragments = new ArrayList<Fragment>();
        // The fragment list and tabTexts are paired by index, so the chapter, courseware and
        // discussion order must match in both lists.
        mFragments.add(VideoListItemFragment.newInstance(courseId));
        mFragments.add(VideoDucumentFragment.newInstance(courseId));
        mFragments.add(VideoDiscussFragment.newInstance(courseId));

        List<String> tabTexts = new ArrayList<String>();
        tabTexts.add(MSG_CHART_TAB);
        tabTexts.add(MSG_DOC_HOME_TAB);
        tabTexts.add(MSG_DIS_TAB);
        mAbSlidingTabView.setTabTextColor(0xff000000);
        mAbSlidingTabView.setTabSelectColor(getResources().getColor(R.color.about_green));
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
        mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
        mAbSlidingTabView.addItemViews(tabTexts, mFragments);
        mAbSlidingTabView.setTabPadding(20, 8, 20, 8);

        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        videoView = (FLVideoView) findViewById(R.id.mVideoView);
        tv_isexit = (TextView) findViewById(R.id.tv_isexit);
        end_view = (LinearLayout) findViewById(R.id.end_view);
        tv_replay = (TextView) findViewById(R.id.tv_replay);
        pb = (ProgressBar) findViewById(R.id.pb);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        back = (TextView) findViewById(R.id.back);
        back_finish = (TextView) findViewById(R.id.back_finish);
        tv_replay.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        back.setOnClickListener(this);
        back_finish.setOnClickListener(this);
        tv_isexit.setOnClickListener(this);

        // This subclassed controller finishes the activity when it sees the back key, then still
        // passes the event on to the default handling.
        controller = new MediaController(this) {

            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {

                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    activity.finish();
                }
                return super.dispatchKeyEvent(event);
            }
        };

        videoView.setMediaController(controller);

        // The position is only present when onSaveInstanceState stored it, which happens only if
        // the video was playing. Otherwise it stays 0 and seekTo starts from the beginning.
        if (savedInstanceState != null) {
            videoPosition = savedInstanceState.getInt(VIDEO_POSITION);
        }

        videoView.seekTo(videoPosition);

        videoView.requestFocus();


        // The progress bar is made visible whenever a new URI is set, and it stays up until the
        // player reports that it is prepared.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                pb.setVisibility(View.GONE);
            }
        });
        // 在此方法内初始化videoView Layout（横屏或竖屏模式）
        updateLayout();
        startUpdateThread();
    }

    /**
     * Reads the orientation from the configuration field. Landscape hides the tabs and toolbar and
     * sets the fullscreen and low-profile flags. Portrait reverses each of these steps.
     */
    private void updateLayout() {
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mAbSlidingTabView.setVisibility(View.GONE);
            // 全屏
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);

            // setSystemUiVisibility needs API 14, so older devices get only the window fullscreen
            // flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                View main_layout = findViewById(android.R.id.content)
                        .getRootView();
                main_layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }

            // 隐藏视频控制条
            controller.hide();
            hideToolbar();
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mAbSlidingTabView.setVisibility(View.VISIBLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                View main_layout = findViewById(android.R.id.content)
                        .getRootView();
                main_layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }

            // 取消全屏
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);

            showToolbar();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Interrupting the thread is the only step taken here, and it is how startUpdateThread
        // later decides to build a new one.
        if (updateThread != null) {
            updateThread.interrupt();
        }
        super.onPause();
    }

    @Override
    public void finish() {
        if (updateThread != null) {
            updateThread.interrupt();
        }
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayout();
    }

    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
        back_finish.setVisibility(View.GONE);
    }

    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
        back_finish.setVisibility(View.VISIBLE);
    }

    private void startUpdateThread() {

        // A new Runnable is built only when there is no thread yet or the old one reports
        // interrupted. The replay path relies on this after it interrupts the old thread.
        if (updateThread == null || updateThread.isInterrupted()) {
            updateThread = new Thread(new Runnable() {

                // These fields are initialized on the main thread when startUpdateThread runs. The
                // Handler is therefore bound to the main looper, so each reposted run executes on
                // the UI thread.
                private View main_layout = findViewById(android.R.id.content)
                        .getRootView();
                private Handler mHandler = new Handler();
                // canShow ensures the controller is shown once each time the system bars reappear,
                // instead of on every 100 ms tick.
                private boolean canShow = true;

                @SuppressLint("NewApi")
                @Override
                public void run() {

                    // Rescheduling comes before the checks, so the loop continues whichever branch
                    // below runs, until the screen finishes.
                    if (isFinishing()) {
                        return;
                    }
                    mHandler.postDelayed(this, 100);
                    // 仅在 API 14 及以上处理系统 UI 状态
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        int currentUi = main_layout.getSystemUiVisibility();
                        // SYSTEM_UI_FLAG_VISIBLE here means the low-profile flag set in landscape
                        // has been cleared, for example by the user touching the screen. Only
                        // then, and only in landscape, does the controller get shown.
                        if (currentUi == View.SYSTEM_UI_FLAG_VISIBLE
                                && controller != null
                                && configuration != null
                                && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                            try {
                                // Fullscreen is cleared before show so that the controller and the
                                // status bar appear together.
                                if (!controller.isShowing() && canShow) {
                                    WindowManager.LayoutParams attrs = getWindow()
                                            .getAttributes();
                                    attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                    getWindow().setAttributes(attrs);
                                    controller.show();
                                    canShow = false;
                                }
                            } catch (Exception ex) {
                            } finally {
                                // This runs whether show succeeded or threw. As soon as the
                                // controller is hidden, the screen returns to fullscreen and low
                                // profile, and canShow is reset for the next reveal.
                                if (!controller.isShowing()) {

                                    // 全屏
                                    WindowManager.LayoutParams attrs = getWindow()
                                            .getAttributes();
                                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                                    getWindow().setAttributes(attrs);

                                    main_layout
                                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                                    canShow = true;
                                }
                            }
                        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                            // Resetting canShow in portrait means the first reveal after turning
                            // back to landscape shows the controller again.
                            canShow = true;
                        }
                    }
                }

            });
            updateThread.start();
        }
    }

    final private static String VIDEO_POSITION = "videoPosition";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position is saved only during playback. A paused video therefore restarts from 0
        // after recreation.
        if (videoView.isPlaying()) {
            outState.putInt(VIDEO_POSITION, videoView.getCurrentPosition());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    PopupWindow popMenu;

    public void openMoreMenu() {

        View view = View.inflate(mContext, R.layout.popmenu_vodeomore, null);

        TextView tv_action = (TextView) view.findViewById(R.id.tv_action);
        TextView tv_delele_video = (TextView) view.findViewById(R.id.tv_delele_video);

        // -2 is the wrap-content size for both width and height. The final true makes the popup
        // focusable, so it takes touch and key input.
        popMenu = new PopupWindow(view, -2, -2, true);

        popMenu.setFocusable(true);
        popMenu.setOutsideTouchable(true);
        popMenu.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        // The x offset shifts the popup left by half of the button's measured width. For example,
        // a 120 px button places it 60 px left of the button's left edge.
        popMenu.showAsDropDown(bt_more, -bt_more.getMeasuredWidth() / 2, 0);
        tv_action.setOnClickListener(this);
        tv_delele_video.setOnClickListener(this);
    }

    public void deleteVideo() {
        // Sends lessonId=courseId together with the stored cookie, when one exists. onStart shows
        // a progress dialog and onFinish removes it. Success shows a toast and closes the screen,
        // and failure only shows a toast.
        String urlhttp = Constant.SERVER_ADDRESS + "/lesson/remove.do?";
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences sharedPreferences = new DBSharedPreferences(mContext);
        String cookie = sharedPreferences.getString("cookie");
        if (null != cookie) {
            params.putHeader("Cookie", cookie);
        }
        params.put("lessonId", courseId);
        AbHttpUtil.getInstance(mContext).post(urlhttp, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                showCenterToast("删除成功");

                finish();
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("正在删除...");
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showCenterToast("删除失败~");
            }

            @Override
            public void onFinish() {
                removeProgressDialog();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.back_finish:
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_more:
                openMoreMenu();
                break;
            // The popup is dismissed before the confirmation dialog appears, and deleteVideo runs
            // only from that dialog's button callback.
            case R.id.tv_delele_video:
                closePopMenu();
                showDialog("提示", "您确定要删除这节课程吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteVideo();
                    }
                });
                break;
            case R.id.tv_action:
                closePopMenu();
                Bundle pBundle = new Bundle();
                pBundle.putString("courseId", courseId);
                openActivity(VideoStatsActivity.class, pBundle);
                break;
            case R.id.tv_replay:
                end_view.setVisibility(View.INVISIBLE);
                // Replays the last URL set by onFragmentInteraction. An swf URL only shows the
                // exit label and does not start playback.
                String suffix = AbFileUtil.getSuffixFromNetUrl(url);
                if (suffix != null && suffix.contains("swf")) {
                    tv_isexit.setVisibility(View.VISIBLE);
                } else {
                    tv_isexit.setVisibility(View.GONE);
                    // The old update thread is interrupted before playback restarts so that
                    // startUpdateThread will create a new Runnable.
                    if (updateThread != null) {
                        updateThread.interrupt();
                    }
                    if (videoView.isPlaying()) {
                        videoView.stopPlayback();
                    }
                    videoView.requestFocus();
                    pb.setVisibility(View.VISIBLE);
                    videoView.setVideoURI(Uri.parse(url));
                    videoView.start();
                    startUpdateThread();
                }
                break;
            case R.id.tv_isexit:
                finish();
                break;
        }
    }

    private void closePopMenu() {
        if (popMenu != null && popMenu.isShowing())
            popMenu.dismiss();
    }

    @Override
    public void onFragmentInteraction(String url, String name, final String videoId) {

        // The video is recorded with 0 as soon as it is selected, and again with 1 from the
        // completion listener below.
        new AddViewViewedImpl(mContext).add(videoId, 0);

        end_view.setVisibility(View.INVISIBLE);
        VideoPreparePlayActivity.this.url = url;
        tv_title.setText("" + name);
        String suffix = AbFileUtil.getSuffixFromNetUrl(url);
        // An swf suffix skips playback and only shows the exit label. A URL with no suffix still
        // plays, but also shows the exit label. Any other suffix hides the label and plays.
        if (suffix != null && suffix.contains("swf")) {
            tv_isexit.setVisibility(View.VISIBLE);
        } else {
            if (suffix == null) {
                tv_isexit.setVisibility(View.VISIBLE);
            } else {
                tv_isexit.setVisibility(View.GONE);
            }
            if (updateThread != null) {
                updateThread.interrupt();
            }
            // Playback is stopped before the new URI is set, so the new video does not start while
            // the old one is still playing.
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
            videoView.requestFocus();
            pb.setVisibility(View.VISIBLE);
            videoView.setVideoURI(Uri.parse(url));

            // On completion the end view with the replay option is shown, and the video is
            // recorded with 1.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    end_view.setVisibility(View.VISIBLE);

                    new AddViewViewedImpl(mContext).add(videoId, 1);
                }
            });

            // Unlike the replay path, this path does not call startUpdateThread after interrupting
            // the thread.
            videoView.start();
        }
    }
}
