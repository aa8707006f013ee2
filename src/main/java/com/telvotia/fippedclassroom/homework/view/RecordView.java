/*
 * Provides a press-to-talk recorder widget. Holding the button starts an MP3 recording from the
 * microphone, and a once-per-second handler message advances a mm:ss clock. Releasing the button
 * stops the recording, or discards it if the finger has moved above the button. A screen-dim wake
 * lock is held while recording, and after ten minutes of counted time the handler stops the
 * recorder itself. The touch listener and the handler share isPaused, timeUsedInsec and the wake
 * lock on the main thread, and callers receive recording events through the listener passed to
 * setLisenter.
 */
package com.telvotia.fippedclassroom.homework.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.WorkVoicePlayClickListener;
import com.telvotia.fippedclassroom.utils.CommonUtils;
import com.uraroji.garage.android.mp3recvoice.RecMicToMp3;

public class RecordView extends LinearLayout {
    @Bind(R.id.min)
    public TextView minText;
    @Bind(R.id.sec)
    public TextView secText;
    @Bind(R.id.bt_record)
    public Button bt_record;
    @Bind(R.id.tv_hint)
    public TextView tv_hint;
    /**
     * Created once in initView; every gesture calls start, stop, stopRecoding and discardRecording
     * on this same instance.
     */
    RecMicToMp3 voiceRecorder;
    private PowerManager.WakeLock wakeLock;
    /**
     * True while the clock must not count. A press sets it false, and a release, a cancel or the
     * time limit sets it true, so ticks that still arrive after a release skip the count.
     */
    boolean isPaused;
    /**
     * Seconds counted by the handler since the current press, reset to 0 on release or cancel; it
     * drives both the displayed clock and the ten-minute limit.
     */
    private int timeUsedInsec;
    private String timeUsed;

    public RecordView(Context context) {
        super(context);
        initView();
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(11)
    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with this as the root attaches the record_view layout as the widget's children.
     * Binding must come after inflation, and initListenter after binding, because it dereferences
     * bt_record.
     */
    public void initView() {
        voiceRecorder = new RecMicToMp3();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.record_view, this);
        ButterKnife.bind(this, view);
        wakeLock = ((PowerManager) getContext().getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "telvotia");
        initListenter();
    }

    public void initListenter() {
        bt_record.setOnTouchListener(new PressToSpeakListen());
    }

    class PressToSpeakListen implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Without external storage, the press is consumed after a toast and recording
                    // never starts.
                    if (!CommonUtils.isExitsSdcard()) {
                        Toast.makeText(v.getContext(), "没有SD卡", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    try {
                        v.setPressed(true);
                        wakeLock.acquire();
                        // Playback of any voice is stopped first, through the player's static
                        // state, so it does not run during recording.
                        if (WorkVoicePlayClickListener.isPlaying)
                            WorkVoicePlayClickListener.currentPlayListener.stopPlayVoice();
                        voiceRecorder.start();
                        // Dropping queued tick messages before scheduling a new one keeps a single
                        // one-second chain, even if a chain from an earlier press is still
                        // pending.
                        uiHandle.removeMessages(1);
                        startTime();
                        isPaused = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        v.setPressed(false);
                        if (wakeLock.isHeld())
                            wakeLock.release();
                        return true;
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // A negative y means the finger is above the button's top edge. The hint then
                    // switches to the release-to-cancel text, and the same test at ACTION_UP
                    // decides between discarding and keeping.
                    if (event.getY() < 0) {
                        tv_hint.setTextColor(v.getContext().getResources().getColor(R.color.black));
                        tv_hint.setText("松开取消发送");
                    } else {
                        tv_hint.setTextColor(v.getContext().getResources().getColor(R.color.gray));
                        tv_hint.setText("向上滑动，取消发送");
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    // Once ten minutes have passed, the handler has already stopped the recorder
                    // and released the wake lock, so this release only resets the clock.
                    if (isBeyondTime()) {
                        isPaused = true;
                        timeUsedInsec = 0;
                        initClockUI(v);
                        return true;
                    }
                    isPaused = true;
                    timeUsedInsec = 0;
                    initClockUI(v);
                    if (wakeLock.isHeld())
                        wakeLock.release();
                    if (event.getY() < 0) {
                        voiceRecorder.discardRecording();
                        Toast.makeText(v.getContext(), "取消发送录音！", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    try {
                        // Errors from stopping are printed and swallowed, so the gesture still
                        // returns true.
                        voiceRecorder.stopRecoding();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    v.setPressed(false);
                    // A cancelled gesture discards the recording, unless the limit already stopped it.
                    if (!isBeyondTime())
                        voiceRecorder.discardRecording();
                    isPaused = true;
                    timeUsedInsec = 0;
                    initClockUI(v);
                    if (wakeLock.isHeld())
                        wakeLock.release();
                    return true;
                default:
                    return true;
            }
        }
    }

    /**
     * Message 1 is the clock tick, and each tick reschedules itself one second later. After a
     * release the chain keeps running with isPaused set, not counting, until the next press
     * removes it or the limit ends it.
     */
    Handler uiHandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The limit is checked before counting. The tick that brings the count to 600
                    // shows 10:00 and reschedules, and the following tick stops the recorder
                    // without rescheduling.
                    if (isBeyondTime()) {
                        isPaused = true;
                        if (wakeLock.isHeld())
                            wakeLock.release();
                        voiceRecorder.stop();
                        return;
                    }
                    if (!isPaused) {
                        addTimeUsed();
                        updateClockUI();
                    }
                    uiHandle.sendEmptyMessageDelayed(1, 1000);
                    break;
            }
        }
    };

    private void startTime() {
        uiHandle.sendEmptyMessageDelayed(1, 1000);
    }

    private void updateClockUI() {
        minText.setText(getMin() + ":");
        secText.setText(getSec());
    }

    /**
     * Posted to the view's queue, and it resets only the display; the caller resets timeUsedInsec
     * itself.
     */
    public void initClockUI(View v) {
        v.post(new Runnable() {
            @Override
            public void run() {
                minText.setText("00:");
                secText.setText("00");
            }
        });
    }

    public void addTimeUsed() {
        ++timeUsedInsec;
        timeUsed = getMin() + ":" + getSec();
    }

    /**
     * Whole minutes, zero-padded to two digits. For example, 125 seconds gives 125 / 60 = 2, shown
     * as "02".
     */
    public CharSequence getMin() {
        int min = timeUsedInsec / 60;
        return min < 10 ? "0" + min : String.valueOf(min);
    }

    /**
     * Seconds within the minute; 125 % 60 = 5 becomes "05".
     */
    public CharSequence getSec() {
        int sec = timeUsedInsec % 60;
        return sec < 10 ? "0" + sec : String.valueOf(sec);
    }

    /**
     * For a non-negative count, sec >= 0 always holds, so the test means at least 600 seconds: 599
     * gives min 9 and false, and 600 gives min 10 and true.
     */
    public boolean isBeyondTime() {
        int min = timeUsedInsec / 60;
        int sec = timeUsedInsec % 60;
        return min >= 10 && sec >= 0;
    }

    /**
     * Forwards the listener to the recorder, which already exists after construction because
     * initView creates it.
     */
    public void setLisenter(RecMicToMp3.OnRecordLisenter lisenter) {
        voiceRecorder.setLisenter(lisenter);
    }

    /**
     * Lets the owner drop the current recording outside a touch gesture.
     */
    public void discardRecording ()
    {
        voiceRecorder.discardRecording();
    }
}
