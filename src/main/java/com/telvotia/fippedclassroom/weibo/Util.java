/*
 * Encodes a bitmap as PNG bytes in memory and can recycle the source.
 */
package com.telvotia.fippedclassroom.weibo;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import java.io.ByteArrayOutputStream;

/**
 * 分享微博到微信时用到的工具方法
 */
public class Util {

	/**
	 * 把图片压成 PNG 字节（微信分享的缩略图）
	 * @param needRecycle 转换后是否回收原图
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(CompressFormat.PNG, 100, output);
		// Recycling happens after compress has written the pixels; with needRecycle true the
		// caller must not use bmp afterwards.
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
