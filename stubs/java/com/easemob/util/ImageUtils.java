// Stand-in for the Easemob SDK's ImageUtils: scales a picture down for upload.
package com.easemob.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {
    private static final int MAX_WIDTH = 640;
    private static final int MAX_HEIGHT = 960;

    /**
     * Returns the path of a JPEG copy no larger than 640x960, or the given path when the picture
     * is already that small or cannot be read.
     */
    public static String getScaledImage(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0
                || (options.outWidth <= MAX_WIDTH && options.outHeight <= MAX_HEIGHT)) {
            return path;
        }
        int sample = 1;
        while (options.outWidth / sample > MAX_WIDTH || options.outHeight / sample > MAX_HEIGHT) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File out = new File(context.getCacheDir(), "scaled_" + new File(path).getName()
                + (path.toLowerCase().endsWith(".jpg") ? "" : ".jpg"));
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return path;
        } finally {
            bitmap.recycle();
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
