/*
 * Reports a video's watch state. It reads a stats type and a video id from the intent and calls
 * `VideoScoreControl` with "0" for type -1 and "1" for type 1; any other type sends nothing.
 */
package com.telvotia.fippedclassroom.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.telvotia.fippedclassroom.videocourse.VideoScoreControl;

public class VideoStatsIntentService extends IntentService {

    private static final String TAG = VideoStatsIntentService.class.getSimpleName();
    public static final String STATS_TYPE = "stats_type";

    public VideoStatsIntentService() {
        super("VideoStatsIntentService");
        Log.d(TAG, "VideoStatsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "onHandleIntent");
        // The default of -1 means an intent without this extra is reported as state "0".
        int type = intent.getIntExtra(STATS_TYPE, -1);
        String videoid = intent.getStringExtra("videoId");
        statVideo(videoid, type);
    }

    private void statVideo(String videoid, int type) {
        VideoScoreControl videoScoreControl = new VideoScoreControl(getApplicationContext());
        // A type such as 2 matches no case, so no report is made.
        switch (type) {
            case -1:
                videoScoreControl.stasVideowatchState(videoid, "0");
                break;
            case 1:
                videoScoreControl.stasVideowatchState(videoid, "1");
                break;

        }
    }

}
