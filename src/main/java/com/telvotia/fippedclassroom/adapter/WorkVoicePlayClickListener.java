/*
 * A click listener that plays a voice recording and animates its speaker icon. It takes a file
 * path or URL from the clicked view's tag. An existing local file is played straight away.
 * Otherwise a cached copy named from the URL plus ".mp3" is looked for on external storage. If
 * none is found, the file is fetched with a POST that carries any stored cookie, and it is played
 * when the download succeeds. Static isPlaying and currentPlayListener are shared by every
 * instance, so a click anywhere while audio plays stops the current clip instead of starting
 * another.
 */
package com.telvotia.fippedclassroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.util.AbFileUtil;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.utils.Log;

import java.io.File;

public class WorkVoicePlayClickListener implements View.OnClickListener {

	private static final String TAG = WorkVoicePlayClickListener.class.getSimpleName();
	/**
	 * Message code that voiceHandler turns into a playVoice call on filePath.
	 */
	private static final int VOICE_PLAY = 100;
	
	/**
	 * Set true only once a player is prepared, and reset by stopPlayVoice; a click during
	 * preparation still sees false.
	 */
	public static boolean isPlaying = false;
	/**
	 * The instance whose clip last reached the prepared state, used by onClick to stop it.
	 */
	public static WorkVoicePlayClickListener currentPlayListener = null;
	ImageView voiceIconView;

	private AnimationDrawable voiceAnimation = null;
	MediaPlayer mediaPlayer = null;
	private BaseAdapter adapter;

	/**
	 * Set before VOICE_PLAY is sent, because the handler reads it when the message runs.
	 */
	private String filePath;
	Activity activity;

	public WorkVoicePlayClickListener(ImageView v, Activity activity) {
		voiceIconView = v;
		this.activity = activity;
	}
	
	public WorkVoicePlayClickListener(ImageView v, BaseAdapter adapter, Activity activity) {
		this.adapter = adapter;
		voiceIconView = v;
		this.activity = activity;
	}

	/**
	 * Stops the icon animation, puts back the static icon, and stops and releases any player, then
	 * clears the shared playing flag.
	 */
	public void stopPlayVoice() {
		if(voiceAnimation !=null){
			voiceAnimation.stop();
		}
		
		voiceIconView.setImageResource(R.drawable.chatfrom_voice_playing_f3);
		// stop play voice
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		isPlaying = false;
	}

	/**
	 * 播放音频
	 * 
	 * @param voiceFilePath
	 */
	public void playVoice(String voiceFilePath) {
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// The previous player is released before a new one is made, so its native resources are
		// not held twice.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.setSpeakerphoneOn(true);
		// 设置声音流的类型
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
		try {
			mediaPlayer.setDataSource(voiceFilePath);
			// prepareAsync returns at once; playback starts only in onPrepared below.
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					isPlaying = true;
					currentPlayListener = WorkVoicePlayClickListener.this;
					// mediaPlayer may already be null if the completion or error path cleared it
					// before preparation finished.
					if (mediaPlayer != null) {
						//开始播放
						mp.start();
						//开启动画
						showAnimation();
					}
				}
			});
			//播放监听器
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					if (mediaPlayer == null) {
						Log.d(TAG, "mediaPlayer == null");
					} else {
						// The player is released and nulled first, so stopPlayVoice skips its own
						// stop and release and only resets the icon, animation and flag.
						mediaPlayer.release();
						mediaPlayer = null;
						stopPlayVoice(); // stop animation
					}
				}

			});

		} catch (Exception e) {
			e.printStackTrace();
			// Reached when setDataSource or prepareAsync throws; the half-built player is freed
			// and a failure toast is shown.
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
		}

	}
	
	/**
	 * 音频播放动画
	 */
	private void showAnimation() {
		voiceIconView.setImageResource(R.drawable.voice_from_icon);
		// The cast holds only if voice_from_icon is an animation-list drawable.
		voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
		voiceAnimation.start();
	}
	
	/**
	 * Bound to the main looper, so playVoice started through it runs on the UI thread.
	 */
	public Handler voiceHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case VOICE_PLAY:
				playVoice(filePath);
			}
		};
	};

	@Override
	public void onClick(View v) {
		// This stops whichever instance is playing, which may not be the clicked one, and it does
		// not start the clicked clip.
		if (isPlaying) {
			currentPlayListener.stopPlayVoice();
		} else {
			/*查看SD卡中是否存在 此音文件
			 * 不存在：在http中加载 
			 * 存在：直接本地播放*/
			String filename = (String) v.getTag();
			File file = new File(filename);
			if (file.exists()) {
				filePath = filename;
				voiceHandler.sendEmptyMessage(VOICE_PLAY);
			} else {
				//http 下载
				downloadAttach(filename, activity, AbHttpUtil.getInstance(activity));
			}

		}

	}

	/**
	 * 附件下载
	 * @param url
	 */
	public void downloadAttach(String url, Activity activity, AbHttpUtil httpUtil) {
		Log.d(TAG, "刚刚进入方法 准备下载：url:" + url);
		AbRequestParams params = new AbRequestParams();
		DBSharedPreferences dbsp=new DBSharedPreferences(activity);
		String value=dbsp.getString("cookie");
		// The Cookie header is added only when a cookie has been stored.
		if(value!=null){
			params.putHeader("Cookie", value);
		}
		// Appending ".mp3" gives the cached file name derived from the URL, which must match the
		// name the download is saved under for this check to hit.
		String fileNameFromUrl = AbFileUtil.getFileNameFromUrl(url + ".mp3");
		Log.d(TAG, "fileNameFromUrl：" + fileNameFromUrl);
		File file = new File(Environment.getExternalStorageDirectory() + AbFileUtil.getDownPathFileDir(), fileNameFromUrl);
		/* 该文件是否存在 */
		if (file.exists()) {
			filePath = file.getAbsolutePath();
			Log.d(TAG, "filePath：" + filePath);
			voiceHandler.sendEmptyMessage(VOICE_PLAY);
		} else {
			Log.d(TAG, "文件没有下载过！！");
			AbFileHttpResponseListener mAbFileHttpResponseListener = new AbFileHttpResponseListener() {

				@Override
				public void onStart() {
					super.onStart();
					Toast.makeText(activity, "录音文件正在加载...", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(int statusCode, File file) {
					super.onSuccess(statusCode, file);
					Log.d(TAG, "file name:" + file.getAbsolutePath());
					playVoice(file.getAbsolutePath());
				}

				@Override
				public void onFailure(int statusCode, String content, Throwable error) {
					super.onFailure(statusCode, content, error);
					Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFinish() {
				}
			};
			// On success the downloaded file is played at once, and a failure shows the same toast
			// as a bad data source.
			httpUtil.post(url, params, mAbFileHttpResponseListener);
		}
	}
	
	interface OnVoiceStopListener {
		public void onStart();
		public void onStop();
	}
	
}
