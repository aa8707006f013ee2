/*
 * Gets a picture and reports it through the listener. choose() either starts the camera writing to
 * a new file in the chooser folder, remembering its path in filePathOriginal, or opens the
 * gallery. submit() takes that remembered path for a capture, or copies a picked content Uri into
 * the folder. It then checks that the file exists and, when thumbnails are on, writes a downscaled
 * JPEG. A capture's path lives only in this object, so after the activity is recreated the caller
 * must pass it back through reinitialize before submit.
 */
package com.telvotia.fippedclassroom.imagechooser.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Picks a picture from the gallery (ChooserType.REQUEST_PICK_PICTURE) or takes one with the camera
 * (REQUEST_CAPTURE_PICTURE): choose() starts it, the caller hands the result to submit(), and the
 * listener gets the picture.
 */
public class ImageChooserManager extends BChooser {
	/**
	 * The thumbnail's lower bound per edge: the sample size doubles only while both edges stay at
	 * or above it.
	 */
	private static final int THUMBNAIL_SIZE = 300;
	private ImageChooserListener listener;

	public ImageChooserManager(Activity activity, int type, String foldername, boolean shouldCreateThumbnails) {
		super(activity, null, type, foldername, shouldCreateThumbnails);
	}

	public ImageChooserManager(Fragment fragment, int type, String foldername, boolean shouldCreateThumbnails) {
		super(null, fragment, type, foldername, shouldCreateThumbnails);
	}

	public void setImageChooserListener(ImageChooserListener listener) {
		this.listener = listener;
	}

	/** Starts the gallery or the camera; for the camera returns the file the picture goes to. */
	public String choose() {
		if (type == ChooserType.REQUEST_CAPTURE_PICTURE) {
			File file = newFile("IMG_", ".jpg");
			// Remembered here because submit reads the capture's result from this path, not from
			// the returned Intent.
			filePathOriginal = file.getPath();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivity(intent);
			return filePathOriginal;
		}
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivity(intent);
		return null;
	}

	/** Takes the picker's/camera's result. */
	public void submit(int requestCode, Intent data) {
		try {
			String path = filePathOriginal;
			// Only a gallery pick reads data, so for a capture data is not touched and may be
			// null.
			if (requestCode == ChooserType.REQUEST_PICK_PICTURE) {
				path = pathFromUri(data.getData(), "IMG_", ".jpg");
			}
			// This also rejects a capture whose target file the camera never wrote, e.g. after the
			// user cancelled.
			if (path == null || !new File(path).exists()) {
				listener.onError("没有获取到图片");
				return;
			}
			listener.onImageChosen(new ChosenImage(path, shouldCreateThumbnails ? thumbnail(path) : path));
		} catch (Exception e) {
			listener.onError(e.getMessage());
		}
	}

	private String thumbnail(String path) throws Exception {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only pass fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Example: a 4000x3000 photo passes at /2 (2000x1500), /4 (1000x750) and /8 (500x375),
		// then fails at /16 (250x187), so sample stays 8 and the decode is about 500x375. An image
		// under 600 on either edge keeps sample 1.
		while (options.outWidth / (sample * 2) >= THUMBNAIL_SIZE && options.outHeight / (sample * 2) >= THUMBNAIL_SIZE) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// When the file cannot be decoded, the original path is returned as the thumbnail.
		if (bitmap == null) {
			return path;
		}
		File file = newFile("THUMB_", ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		// Re-encodes as JPEG at quality 80 into a new THUMB_ file, even when the source was
		// another format.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		out.close();
		return file.getPath();
	}
}
