/*
 * Plays a network video and reports watching once about 80% of its length has been counted.
 * onCreate reads the URL, video id and lesson id, then either shows only the exit view or starts
 * playback. onPrepared builds a one-second CountDownTimer whose ticks raise watchTime until the
 * threshold fires the stats service and a single score call. The FLVideoView play/pause callbacks,
 * onPause and onDestroy start or cancel that shared timer, and replay clears the counters so a new
 * viewing can trigger again.
 */
package com.telvotia.fippedclassroom.videocourse.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.util.AbFileUtil;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.service.VideoStatsIntentService;
import com.telvotia.fippedclassroom.utils.Log;
import com.telvotia.fippedclassroom.videocourse.FLVideoView;
import com.telvotia.fippedclassroom.videocourse.VideoScoreControl;

/**
 * @ClassName VideoCloudPlayActivity
 * @Description 视频播放界面.
 */
public class VideoCloudPlayActivity extends AbActivity implements View.OnClickListener {

    private static final String TAG = "VideoCloudPlayActivity";
    @Bind(R.id.mVideoView)
    public FLVideoView videoView;
    @Bind(R.id.tv_isexit)
    public TextView tv_isexit;
    @Bind(R.id.end_view)
    public LinearLayout end_view;
    @Bind(R.id.back_finish)
    public TextView back_finish;
    @Bind(R.id.back)
    public TextView back;
    /**
     * Held so that the anonymous MediaController can finish this activity.
     */
    private Activity activity = this;

    @Bind(R.id.tv_replay)
    public TextView tv_replay;
    @Bind(R.id.pb)
    public ProgressBar pb;
    public String url;
    public String videoId;
    /**
     * Shared by onPrepared, the play/pause listener, onPause and onDestroy; it stays null until
     * the video first prepares.
     */
    public CountDownTimer timer ;
    public int totalTime;
    /**
     * Counts ticks, one per second of running timer; cancelling or restarting the timer keeps it,
     * and only resetTick clears it.
     */
    public int watchTime ;
    //是否统计
    public boolean isStased ;
    private MediaController controller;
    private VideoScoreControl mVideoScoreControl;
    public static final String VIDEO_ID = "videoId";
    public static final String LESSION_ID = "lessonid";
    public String lessensonId = "";

    /**
     * Starts at -1 and becomes 1 at the 80% threshold; it is sent to VideoStatsIntentService, and
     * back_finish checks it so the report made at the threshold is not sent again.
     */
    private int stats_type  = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_clouddetail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mVideoScoreControl = new VideoScoreControl(this);
        url = intent.getStringExtra("videoUrl");
        videoId = intent.getStringExtra(VIDEO_ID);
        lessensonId = intent.getStringExtra(LESSION_ID);
        tv_isexit.setOnClickListener(this);
        // A null suffix and an swf suffix both skip playback and leave only tv_isexit, whose click
        // just finishes the activity.
        String suffixFromNetUrl = AbFileUtil.getSuffixFromNetUrl(url);
        if(suffixFromNetUrl==null){
            tv_isexit.setVisibility(View.VISIBLE);
        }else if(suffixFromNetUrl.contains("swf")){
            tv_isexit.setVisibility(View.VISIBLE);
        }else {
            tv_isexit.setVisibility(View.GONE);
            // 播放网络视频
            controller = new MediaController(this){
                @Override
                public boolean dispatchKeyEvent(KeyEvent event) {
                    // 返回键直接关闭界面
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        activity.finish();
                    }
                    return super.dispatchKeyEvent(event);
                }
            };
            videoView.setVideoURI(Uri.parse(url));

            // 设置控制条
            videoView.setMediaController(controller);
            // Restores the position saved in onSaveInstanceState; on a first start, or after a
            // save made while paused, nothing was stored and the value stays 0.
            int videoPosition = 0;
            if (savedInstanceState != null) {
                videoPosition = savedInstanceState.getInt("videoPosition");
            }
            videoView.seekTo(videoPosition);
            videoView.requestFocus();
            pb.setVisibility(View.VISIBLE);
            videoView.start();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    pb.setVisibility(View.GONE);
                    totalTime = mp.getDuration();
                    //开启计时器
                    Log.d(TAG, "onPrepared: duration"+totalTime);
                    // Cancelling the earlier timer first keeps two timers from both adding to
                    // watchTime when onPrepared runs again.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new CountDownTimer(totalTime, 1000) {
                        public void onTick(long millisUntilFinished) {
                            if (!isStased) {
                                // 计时器
                                watchTime += 1;
                                // Example: totalTime 60000 gives 60 * 0.8 = 48.0, so the 49th
                                // counted tick triggers; integer division drops the milliseconds
                                // first, so 59999 gives 59 * 0.8 = 47.2 and the 48th tick
                                // triggers.
                                if (watchTime > (totalTime / 1000) * 0.8) {
                                    stats_type = 1;
                                    statsVideowatchTimes();
                                    // TextUtils.isEmpty treats a missing lessonid extra like an
                                    // empty one, so the call gets an empty lesson id and "0"; a
                                    // present lesson id goes out with "1".
                                    if (TextUtils.isEmpty(lessensonId)) {
                                        mVideoScoreControl.stasExperenceScoreVideo(videoId, "" ,"0");
                                    } else {
                                        mVideoScoreControl.stasExperenceScoreVideo(videoId, lessensonId,"1");
                                    }

                                    // With the flag set, later ticks report nothing, even if the
                                    // play listener starts the timer again.
                                    isStased = true;
                                    timer.cancel();
                                }
                            }
                        }

                        @Override
                        public void onFinish() {

                        }
                    };
                    timer.start();
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    //播放完成的对话框显示
                    end_view.setVisibility(View.VISIBLE);
                }
            });
            videoView.setmOnPlayOnOrPauseListenr(new FLVideoView.OnPlayOnOrPauseListenr() {
                @Override
                public void onClickStart() {
                    // CountDownTimer.start begins a fresh countdown of totalTime, while watchTime
                    // keeps its count, so seconds watched before a pause still count toward the
                    // threshold.
                    if (timer != null) {
                        timer.start();
                    }
                }

                @Override
                public void onClickPause() {
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            });
            tv_replay.setOnClickListener(this);
            back.setOnClickListener(this);
            back_finish.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back://返回
                Log.d(TAG, "statsVideowatchTimes() called with: " + "before back");
                finish();
                break;
            case R.id.back_finish:
                Log.d(TAG, "statsVideowatchTimes() called with: " + "before back_finish");
                // If the threshold was never reached, the stats go out here with stats_type -1;
                // after the threshold they were already sent, so this call is skipped.
                if (stats_type != 1) {
                    statsVideowatchTimes();
                }
                finish();
                break;
            case R.id.tv_isexit:
                finish();
                break;
            case R.id.tv_replay:
                end_view.setVisibility(View.INVISIBLE);
                String suffixFromNetUrl = AbFileUtil.getSuffixFromNetUrl(url);
                if(suffixFromNetUrl.contains("swf")){
                    tv_isexit.setVisibility(View.VISIBLE);
                }else {
                    tv_isexit.setVisibility(View.GONE);
                    videoView.requestFocus();
                    pb.setVisibility(View.VISIBLE);
                    videoView.setVideoURI(Uri.parse(url));
                    videoView.start();
                    // Clearing the counters lets the replayed viewing reach the threshold and
                    // report again; stats_type stays 1, so back_finish still adds no report.
                    resetTick();
                }
                break;
        }
    }

    /**
     * Clears isStased so that counting resumes for the replayed viewing.
     */
    private void resetTick() {
        isStased = false;
        watchTime = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops counting while the activity is in the background; no resume hook restarts it, so
        // counting continues only through the play listener or a new onPrepared.
        if (timer!=null)timer.cancel();
    }

    /**
     * Starts VideoStatsIntentService with the video id and the current stats_type as extras; it
     * runs when the threshold is reached or, if the threshold never was, when back_finish is
     * pressed.
     */
    private void statsVideowatchTimes() {
        Log.d(TAG, "statsVideowatchTimes() called with: " + "");
        Intent intentService = new Intent(this, VideoStatsIntentService.class);
        intentService.putExtra(VIDEO_ID, videoId);
        intentService.putExtra("stats_type", stats_type);
        startService(intentService);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a playing video stores its position, so a paused or finished video restarts from 0
        // in onCreate.
        if (videoView.isPlaying()) {
            outState.putInt("videoPosition", videoView.getCurrentPosition());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy keeps later ticks from calling the service or the
        // score code once the activity is gone.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }
}
