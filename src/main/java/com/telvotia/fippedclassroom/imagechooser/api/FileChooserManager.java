package com.telvotia.fippedclassroom.imagechooser.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Picks any file (ChooserType.REQUEST_PICK_FILE): choose() opens the picker, the caller hands the
 * result to submit(), and the listener gets the file (copied into the folder when it comes as
 * content).
 */
public class FileChooserManager extends BChooser {
	private FileChooserListener listener;

	public FileChooserManager(Activity activity, String foldername) {
		super(activity, null, ChooserType.REQUEST_PICK_FILE, foldername, false);
	}

	public void setFileChooserListener(FileChooserListener listener) {
		this.listener = listener;
	}

	public void choose() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		startActivity(intent);
	}

	public void submit(int requestCode, Intent data) {
		try {
			Uri uri = data.getData();
			String name = uri.getLastPathSegment();
			String ext = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
			String path = pathFromUri(uri, "FILE_", ext);
			if (!new File(path).exists()) {
				listener.onError("没有获取到文件");
				return;
			}
			listener.onFileChosen(new ChosenFile(path));
		} catch (Exception e) {
			listener.onError(e.getMessage());
		}
	}
}
