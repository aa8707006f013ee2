// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads an image URL into an ImageView on a background thread (through the JVM proxy setting),
 * scaled down to the set width and height.
 */
public class AbImageDownloader {

    /** Display types: 0 scaled to fit, 1 original inside the bounds, 2 cropped to fill. */
    private static final ImageView.ScaleType[] SCALE_TYPES = {
            ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_CROP};
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AbImageDownloader");
            t.setDaemon(true);
            return t;
        }
    });
    /** The URL each view was last asked to show; a late image for an earlier URL is dropped. */
    private static final Map<ImageView, String> REQUESTED = new WeakHashMap<>();

    private int width;
    private int height;
    private int type;
    private int loadingImage;
    private int errorImage;
    private int noImage;
    private View loadingView;

    public AbImageDownloader(Context context) {
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void setErrorImage(int resId) {
        errorImage = resId;
    }

    public void setNoImage(int resId) {
        noImage = resId;
    }

    public void setLoadingView(View view) {
        loadingView = view;
    }

    public void display(final ImageView imageView, final String url) {
        if (type >= 0 && type < SCALE_TYPES.length) {
            imageView.setScaleType(SCALE_TYPES[type]);
        }
        if (url == null || url.trim().length() == 0) {
            REQUESTED.remove(imageView);
            if (noImage != 0) {
                imageView.setImageResource(noImage);
            }
            return;
        }
        REQUESTED.put(imageView, url);
        if (loadingImage != 0) {
            imageView.setImageResource(loadingImage);
        }
        final View progress = loadingView;
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
        final int w = width, h = height, error = errorImage;
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(30000);
                    InputStream in = conn.getInputStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    if (bitmap != null && w > 0 && h > 0 && (bitmap.getWidth() > w || bitmap.getHeight() > h)) {
                        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
                        bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                        }
                        if (!url.equals(REQUESTED.get(imageView))) {
                            return;
                        }
                        if (result != null) {
                            imageView.setImageBitmap(result);
                        } else if (error != 0) {
                            imageView.setImageResource(error);
                        }
                    }
                });
            }
        });
    }
}
