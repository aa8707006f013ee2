/*
 * Loads the picture at the path in extra PATH at a reduced size, then on "确定" saves its centred
 * square as a JPEG in the cache directory. The decoded bitmap is the state shared between onCreate
 * and crop.
 */
package com.telvotia.fippedclassroom.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片: shows the picture of extra "PATH"; "确定" cuts its centre square (at most 640 px a
 * side), saves it and returns its file in extra "PATH" with RESULT_OK.
 */
public class CropImageActivity extends AbActivity {
	public static final String PATH = "PATH";
	private static final int MAX_SIZE = 640;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.shared_crop_image_activity);
		WindowsUtil.initDisplayDefaultTitle(this, R.string.crop_title);
		WindowsUtil.setDefeultTextRightView(this, R.string.ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				crop();
			}
		});
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		String path = getIntent().getStringExtra(PATH);
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Picks the largest power-of-two sample that keeps the short side at 640 px or more. For
		// 3000x2000: 2000/2=1000 passes, so sample is 2; 2000/4=500 fails, so the picture decodes
		// at 1500x1000.
		while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIZE) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		bitmap = BitmapFactory.decodeFile(path, options);
		// A file that cannot be decoded ends the screen here, so crop never sees a null bitmap.
		if (bitmap == null) {
			showToast("图片无法读取");
			finish();
			return;
		}
		((ImageView) findViewById(R.id.iv_crop_image)).setImageBitmap(bitmap);
	}

	private void crop() {
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// Takes the centred square of the short side. For 1500x1000 the side is 1000, x starts at
		// 250 and y at 0.
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
		if (side > MAX_SIZE) {
			// Only squares larger than 640 px are scaled down. Smaller ones keep their size.
			square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true);
		}
		// A timestamp in the name gives each crop its own file.
		File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			square.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			showToast("图片保存失败");
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra(PATH, file.getPath()));
		finish();
	}
}
