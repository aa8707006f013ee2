/*
 * Opens ImagePagerActivity to page through image URLs, starting at a given index. The List
 * overload converts its list to an array and delegates.
 */
package com.telvotia.fippedclassroom.utils;

import android.content.Context;
import android.content.Intent;

import com.telvotia.fippedclassroom.activity.ImagePagerActivity;

import java.util.List;

public class ImageUtils {

    /** 大图浏览：从第 position 张开始 */
    public static void imageBrower(Context context, int position, String[] urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, urls);
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, position);
        context.startActivity(intent);
    }

    public static void imageBrower(Context context, int position, List<String> urls) {
        // toArray with a correctly sized array fills and returns that same array, so the intent
        // always carries a String[].
        imageBrower(context, position, urls.toArray(new String[urls.size()]));
    }
}
