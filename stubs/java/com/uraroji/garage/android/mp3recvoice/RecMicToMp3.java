// Stand-in for the RecMicToMp3 recorder (microphone to MP3): this device has no microphone, so a
// start reports an error and nothing is ever recorded.
package com.uraroji.garage.android.mp3recvoice;

import java.io.File;

public class RecMicToMp3 {
    public interface OnRecordLisenter {
        void onRecordStart(String msg);

        void onRecordError(String error);

        void onRecordStop(String msg);

        void onRecordCompleted(File mp3Rec);
    }

    private OnRecordLisenter lisenter;

    public void setLisenter(OnRecordLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public void start() {
        if (lisenter != null) {
            lisenter.onRecordError("没有麦克风");
        }
    }

    public void stop() {
    }

    public void stopRecoding() {
    }

    public void discardRecording() {
    }
}
