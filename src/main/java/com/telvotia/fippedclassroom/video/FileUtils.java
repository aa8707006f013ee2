/*
 * Gives a new path for a recorded video under the app's cache and creates the folder if needed.
 */
package com.telvotia.fippedclassroom.video;

import android.content.Context;

import java.io.File;

/**
 * 录制视频的输出文件
 */
public class FileUtils {

    /**
     * 新的视频输出路径：外部缓存（无则内部缓存）下的 video/<时间戳>.mp4
     */
    public static String newOutgoingFilePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            // getExternalCacheDir returns null when external storage is unavailable, hence the
            // internal cache fallback.
            dir = context.getCacheDir();
        }
        dir = new File(dir, "video");
        dir.mkdirs();
        // Only the path is built. The file itself is not created here.
        return new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }
}
