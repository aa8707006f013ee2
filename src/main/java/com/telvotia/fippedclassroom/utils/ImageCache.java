/*
 * Singleton memory cache of bitmaps decoded from local files, keyed by path. get looks in an
 * LruCache whose budget is an eighth of the VM heap. On a miss it reads only the image bounds,
 * picks a power-of-two sample size from MAX_SIDE, decodes the file and stores the bitmap.
 */
package com.telvotia.fippedclassroom.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

/**
 * 本地图片的内存缓存，以文件路径为键；缓存里没有时从文件解码（过大的图按 2 的幂缩小）后放入
 */
public class ImageCache {
    private static final int MAX_SIDE = 2048;
    private static ImageCache instance;
    private final LruCache<String, Bitmap> cache;

    private ImageCache() {
        // The budget is in KB, to match sizeOf. For example, a 256 MB heap gives 262144 KB / 8 =
        // 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Cost is row bytes times rows, in KB. For example, an ARGB_8888 bitmap of
                // 1000x1000 has 4000-byte rows, so 4000*1000/1024 = 3906.
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
    }

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * 取 path 对应的图片，文件不存在或无法解码时返回 null
     */
    public Bitmap get(String path) {
        if (path == null) {
            return null;
        }
        Bitmap bitmap = cache.get(path);
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Doubles until both sides fit. For example, a 5000x3000 image: 5000/2 = 2500 is still
            // over 2048, and 5000/4 = 1250 fits, so sample is 4. If the file can't be read, the
            // bounds come back as -1, the loop is skipped and the full decode returns null.
            while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeFile(path, options);
            // Null results are not stored, so a missing file is tried again on the next call.
            if (bitmap != null) {
                cache.put(path, bitmap);
            }
        }
        return bitmap;
    }
}
