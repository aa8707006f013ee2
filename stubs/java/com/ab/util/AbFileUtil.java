// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.util;

import android.os.Environment;

import java.io.File;

public class AbFileUtil {

    private static final String DOWN_PATH_FILE_DIR = File.separator + "download" + File.separator + "cache_files" + File.separator;
    private static final String DOWN_PATH_IMAGE_DIR = File.separator + "download" + File.separator + "cache_images" + File.separator;

    /** Downloads folder, relative to the external storage root. */
    public static String getDownPathFileDir() {
        return DOWN_PATH_FILE_DIR;
    }

    /** Full path of the image folder (created), or null without external storage. */
    public static String getFullImageDownPathDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory() + DOWN_PATH_IMAGE_DIR);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Last path segment of the URL, without query or fragment. */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return null;
        }
        String path = url.split("[?#]", 2)[0];
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.length() > 0 ? name : MD5Utils.getMD5(url);
    }

    /** Extension of the URL's file name with its dot (".pdf"), or null when it has none. */
    public static String getSuffixFromNetUrl(String url) {
        String name = getFileNameFromUrl(url);
        if (name == null || name.lastIndexOf('.') < 0) {
            return null;
        }
        return name.substring(name.lastIndexOf('.'));
    }
}
