/*
 * Plays a network video in the same layout and flow as VideoCloudPlayActivity: onCreate plays the
 * videoUrl extra unless its suffix is missing or swf, and onPrepared starts a one-second
 * CountDownTimer whose ticks raise watchTime. When watchTime passes 80% of the duration in
 * seconds, it makes one score call with an empty lesson id and "0", and it starts no stats
 * service. Only the play/pause listener and the threshold cancel the shared timer, since the class
 * overrides neither onPause nor onDestroy, and every exit button just finishes.
 */
package com.telvotia.fippedclassroom.videocourse.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.util.AbFileUtil;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.videocourse.FLVideoView;
import com.telvotia.fippedclassroom.videocourse.VideoScoreControl;

/**
 * @ClassName VideoCloudPortPlayActivity
 * @Description 视频播放界面.
 */
public class VideoCloudPortPlayActivity extends AbActivity implements View.OnClickListener {

    /**
     * This is the same tag string as VideoCloudPlayActivity, so the log lines of both screens
     * appear under one tag.
     */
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
    private Activity activity = this;
    @Bind(R.id.tv_replay)
    public TextView tv_replay;
    @Bind(R.id.pb)
    public ProgressBar pb;
    public String url;
    public String videoId;
    /**
     * Created in onPrepared and shared with the play/pause listener; it is null before the first
     * prepare.
     */
    public CountDownTimer timer ;
    public int totalTime;
    public int watchTime ;
    //是否统计
    public boolean isStased ;
    private MediaController controller;
    private VideoScoreControl mVideoScoreControl;
    public static final String VIDEO_ID = "videoId";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_clouddetail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mVideoScoreControl = new VideoScoreControl(this);
        url = intent.getStringExtra("videoUrl");
        videoId = intent.getStringExtra(VIDEO_ID);
        tv_isexit.setOnClickListener(this);
        String suffix = AbFileUtil.getSuffixFromNetUrl(url);
        // A null or swf suffix shows only tv_isexit and starts no playback, so no timer is ever
        // created.
        if(suffix==null){
            tv_isexit.setVisibility(View.VISIBLE);
        }
        else if(suffix.contains("swf")){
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
            // The position saved by onSaveInstanceState, or 0 when nothing was saved.
            int videoPosition = 0;
            if (savedInstanceState != null) {
                videoPosition = savedInstanceState.getInt("videoPosition");
            }
            videoView.seekTo(videoPosition);
            videoView.requestFocus();
            pb.setVisibility(View.VISIBLE);
            videoView.start();
            //播放出错时提示视频审核中
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    // Returning false reports the error as not handled by this listener.
                    Toast.makeText(VideoCloudPortPlayActivity.this, "\u89c6\u9891\u5ba1\u6838\u4e2d\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85", Toast.LENGTH_SHORT).show();
                    return false;
                }
            });
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    pb.setVisibility(View.GONE);
                    totalTime = mp.getDuration();
                    //开启计时器
                    Log.d(TAG, "onPrepared: duration"+totalTime);
                    // Cancels any earlier timer, so a second prepare does not leave two timers
                    // adding to watchTime.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new CountDownTimer(totalTime, 1000) {
                        public void onTick(long millisUntilFinished) {
                            if (!isStased) {
                                // 计时器
                                watchTime += 1;
                                // Example: a 90000 ms video gives 90 * 0.8 = 72.0, so the score
                                // call happens on the 73rd counted tick.
                                if (watchTime > (totalTime / 1000) * 0.8) {
                                    // The lesson id here is always empty and the flag always "0",
                                    // whatever the intent carries.
                                    mVideoScoreControl.stasExperenceScoreVideo(videoId,"" ,"0");
                                    Log.d(TAG, "mVideoScoreControl: stasExperenceScoreVideo"+ watchTime + "/" +(totalTime / 1000) * 0.8);
                                    timer.cancel();
                                    // Once the flag is true, a timer that the play listener starts
                                    // again keeps ticking but scores nothing.
                                    isStased = true;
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
                    if (timer != null) {
                        // start begins a new countdown of totalTime while watchTime keeps its
                        // value, so the seconds before and after a pause add up.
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
            // All three exit buttons finish the activity without making any stats call.
            case R.id.back:
            case R.id.back_finish:
            case R.id.tv_isexit:
                finish();
                break;
            case R.id.tv_replay:
                end_view.setVisibility(View.INVISIBLE);
                // Replay reloads the URL and restarts playback but leaves watchTime and isStased
                // as they are, so a video that was already scored is not scored again on replay.
                String suffix = AbFileUtil.getSuffixFromNetUrl(url);
                if(suffix.contains("swf")){
                    tv_isexit.setVisibility(View.VISIBLE);
                }else {
                    tv_isexit.setVisibility(View.GONE);
                    videoView.requestFocus();
                    pb.setVisibility(View.VISIBLE);
                    videoView.setVideoURI(Uri.parse(url));
                    videoView.start();
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a playing video stores its position; otherwise onCreate falls back to 0.
        if (videoView.isPlaying()) {
            outState.putInt("videoPosition", videoView.getCurrentPosition());
        }
    }

}
