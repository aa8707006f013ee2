package com.telvotia.fippedclassroom.imagechooser.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * What the choosers share: starting the picker/camera for a result, the folder (on external
 * storage) that captured and copied files go to, and turning a returned Uri into a file path.
 */
abstract class BChooser {
	static final String DEFAULT_FOLDER = "bichooser";
	protected Activity activity;
	protected Fragment fragment;
	protected int type;
	protected String foldername;
	protected boolean shouldCreateThumbnails;
	protected String filePathOriginal;

	BChooser(Activity activity, Fragment fragment, int type, String foldername, boolean shouldCreateThumbnails) {
		this.activity = activity;
		this.fragment = fragment;
		this.type = type;
		this.foldername = foldername;
		this.shouldCreateThumbnails = shouldCreateThumbnails;
	}

	Context getContext() {
		return activity != null ? activity : fragment.getActivity();
	}

	void startActivity(Intent intent) {
		if (activity != null) {
			activity.startActivityForResult(intent, type);
		} else {
			fragment.startActivityForResult(intent, type);
		}
	}

	/** A new file in the chooser's folder. */
	File newFile(String prefix, String ext) {
		File dir = new File(Environment.getExternalStorageDirectory(), foldername);
		dir.mkdirs();
		return new File(dir, prefix + System.currentTimeMillis() + ext);
	}

	/** The file behind a picked Uri; content is copied into the folder. */
	String pathFromUri(Uri uri, String prefix, String ext) throws IOException {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		File file = newFile(prefix, ext);
		InputStream in = getContext().getContentResolver().openInputStream(uri);
		OutputStream out = new FileOutputStream(file);
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		out.close();
		return file.getPath();
	}

	/** After the activity was recreated: the file the capture was writing to. */
	public void reinitialize(String path) {
		filePathOriginal = path;
	}
}
