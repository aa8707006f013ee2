// Stand-in for the Easemob SDK's PathUtil: the app's per-user folders (images) on storage.
package com.easemob.util;

import android.content.Context;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();
    private File imagePath;

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public void initDirs(String appKey, String userName, Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        imagePath = new File(new File(new File(base, appKey), userName), "image");
        imagePath.mkdirs();
    }

    public File getImagePath() {
        return imagePath;
    }
}
