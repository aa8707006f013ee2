/*
 * Records microphone audio to an AMR-NB file under the external storage download directory. One
 * recorder and one current file are held between calls. startRecording releases any earlier
 * recorder first. stopRecoding keeps the file, discardRecording stops and deletes it, and
 * getVoiceFilePath reports the last file started.
 */
package com.telvotia.fippedclassroom.homework;

import android.media.MediaRecorder;
import android.os.Environment;

import com.ab.util.AbFileUtil;

import java.io.File;
import java.io.IOException;

/**
 * 录音：按住说话时开始录到 sdcard 下载目录里的 amr 文件，松开时停止，取消时删掉文件。
 */
public class FLVoiceRecorder {

    private MediaRecorder recorder;
    private File voiceFile;

    /**
     * @param prefix 文件名前缀，如 "vote"
     */
    public void startRecording(String prefix) throws IOException {
        // Releases any recorder still running so two recorders never hold the microphone at once.
        stopRecoding();
        File dir = new File(Environment.getExternalStorageDirectory() + AbFileUtil.getDownPathFileDir());
        dir.mkdirs();
        // The name is prefix plus the current milliseconds, for example "vote" gives
        // vote<millis>.amr.
        voiceFile = new File(dir, prefix + System.currentTimeMillis() + ".amr");
        // If prepare or start throws, the recorder stays assigned, so the next stopRecoding still
        // stops and releases it.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(voiceFile.getAbsolutePath());
        recorder.prepare();
        recorder.start();
    }

    /**
     * 停止录音，文件留下供上传
     */
    public void stopRecoding() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // 录音太短时 stop 会失败，文件为空
            }
            // release runs even when stop failed, and recorder is cleared so a repeated call does
            // nothing.
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 取消录音并删除文件
     */
    public void discardRecording() {
        // Stops first so the recorder no longer writes to the file before it is deleted.
        stopRecoding();
        if (voiceFile != null && voiceFile.exists()) {
            voiceFile.delete();
        }
    }

    public String getVoiceFilePath() {
        return voiceFile == null ? "" : voiceFile.getAbsolutePath();
    }
}
