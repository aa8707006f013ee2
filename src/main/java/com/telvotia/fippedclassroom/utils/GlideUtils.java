/*
 * Loads an image URL into an ImageView through the Universal Image Loader singleton, using the
 * app-wide FLApplication.imageOptions. displayImageCircle clips the same image to a circle.
 */
package com.telvotia.fippedclassroom.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.view.CircleBitmapDisplayer;

/**
 * Loads a picture from its url into an ImageView, as is or cut to a circle (avatars).
 */
public class GlideUtils {

    public static void displayImage(Context context, ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, FLApplication.imageOptions);
    }

    public static void displayImageCircle(Context context, ImageView imageView, String url) {
        // cloneFrom copies the shared options into a fresh builder, and only the displayer is
        // replaced. FLApplication.imageOptions itself is left unchanged for the other callers.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cloneFrom(FLApplication.imageOptions)
                .displayer(new CircleBitmapDisplayer()).build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
