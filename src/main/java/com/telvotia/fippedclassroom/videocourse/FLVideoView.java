/*
 * A VideoView that reports playback changes. start() and pause() first run the normal VideoView
 * behaviour and then notify one optional listener. The listener is notified on every call,
 * including calls made from code, not only on user taps.
 */
package com.telvotia.fippedclassroom.videocourse;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FLVideoView extends VideoView {

    /**
     * Holds at most one listener. While it is null, start and pause run without notifying anyone.
     */
    private OnPlayOnOrPauseListenr mOnPlayOnOrPauseListenr;

    public FLVideoView(Context context) {
        super(context);
    }

    public FLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FLVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnPlayOnOrPauseListenr {
        void onClickStart();

        void onClickPause();
    }

    @Override
    public void pause() {
        super.pause();
        if (mOnPlayOnOrPauseListenr != null) {
            mOnPlayOnOrPauseListenr.onClickPause();
        }
    }

    @Override
    public void start() {
        super.start();
        if (mOnPlayOnOrPauseListenr != null) {
            mOnPlayOnOrPauseListenr.onClickStart();
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setmOnPlayOnOrPauseListenr(OnPlayOnOrPauseListenr mOnPlayOnOrPauseListenr) {
        this.mOnPlayOnOrPauseListenr = mOnPlayOnOrPauseListenr;
    }
}
