package com.telvotia.fippedclassroom.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.util.AbFileUtil;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;

import java.io.File;

/**
 * Opens an attachment: downloads it once (with the session cookie) and hands the file to an app
 * that can show its type.
 */
public class DocumentReadUtils {

    /** Downloads url (unless already here) and opens it as a file of type suffix. */
    public static void downloadAttach(String url, final String suffix, final AbActivity activity, AbHttpUtil httpUtil) {
        String myurl = url.replace(" ", "%20");
        AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(activity).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        File file = new File(Environment.getExternalStorageDirectory() + AbFileUtil.getDownPathFileDir(),
                AbFileUtil.getFileNameFromUrl(url));
        if (file.exists()) {
            loadDocument(file, activity, suffix);
            return;
        }
        httpUtil.get(myurl, params, new AbFileHttpResponseListener() {
            @Override
            public void onStart() {
                activity.showProgressDialog("正在下载...");
            }

            @Override
            public void onSuccess(int statusCode, File file) {
                loadDocument(file, activity, suffix);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                activity.showToast("下载失败");
            }

            @Override
            public void onFinish() {
                activity.removeProgressDialog();
            }
        });
    }

    /** Opens file with an app for its type (ext: "pdf", "doc", "mp4"..., with or without its dot). */
    public static void loadDocument(File file, Context context, String ext) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.replaceFirst("^\\.", "").toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
