package com.telvotia.fippedclassroom.imagechooser.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Picks a video (ChooserType.REQUEST_PICK_VIDEO) or records one (REQUEST_CAPTURE_VIDEO): choose()
 * starts it, the caller hands the result to submit(), and the listener gets the video.
 */
public class VideoChooserManager extends BChooser {
	private VideoChooserListener listener;

	public VideoChooserManager(Activity activity, int type) {
		this(activity, type, DEFAULT_FOLDER, false);
	}

	public VideoChooserManager(Activity activity, int type, String foldername) {
		this(activity, type, foldername, false);
	}

	public VideoChooserManager(Activity activity, int type, String foldername, boolean shouldCreateThumbnails) {
		super(activity, null, type, foldername, shouldCreateThumbnails);
	}

	public void setVideoChooserListener(VideoChooserListener listener) {
		this.listener = listener;
	}

	/** Starts the picker or the camera; for the camera returns the file the video goes to. */
	public String choose() {
		if (type == ChooserType.REQUEST_CAPTURE_VIDEO) {
			File file = newFile("VID_", ".mp4");
			filePathOriginal = file.getPath();
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivity(intent);
			return filePathOriginal;
		}
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("video/*");
		startActivity(intent);
		return null;
	}

	/** Takes the picker's/camera's result. */
	public void submit(int requestCode, Intent data) {
		try {
			String path = filePathOriginal;
			if (requestCode == ChooserType.REQUEST_PICK_VIDEO) {
				path = pathFromUri(data.getData(), "VID_", ".mp4");
			}
			if (path == null || !new File(path).exists()) {
				listener.onError("没有获取到视频");
				return;
			}
			listener.onVideoChosen(new ChosenVideo(path));
		} catch (Exception e) {
			listener.onError(e.getMessage());
		}
	}
}
