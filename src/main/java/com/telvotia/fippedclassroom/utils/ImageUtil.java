/*
 * Shows remote images and caches them on disk. showPic displays one image in a dialog sized to the
 * screen. The showBIGimage overloads map a remote path to a local file name and open ShowBigImage
 * with either the local Uri or the remote path. getImageUri downloads an image into a cache
 * directory under an MD5-based name, and getBM decodes a file scaled down to fit the given screen
 * bounds.
 */
package com.telvotia.fippedclassroom.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ab.bitmap.AbImageDownloader;
import com.easemob.util.PathUtil;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.homework.view.activity.ShowBigImage;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageUtil {


    public static void showPic(String url, LayoutInflater mInflater, Context context) {
        // The view is inflated with no parent because the dialog receives it through setView.
        View imgEntryView = mInflater.inflate(R.layout.dialog_photo_entry, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // 显示大图片

        ImageView img = (ImageView) imgEntryView.findViewById(R.id.large_image);
        // The downloader is sized to the full screen width and height, and it shows the layout's
        // progress bar while the image loads.
        int[] screenWH = WindowsUtil.getScreenWH(context);
        AbImageDownloader mAbImageDownloader = new AbImageDownloader(context);
        mAbImageDownloader.setWidth(screenWH[0]);
        mAbImageDownloader.setHeight(screenWH[1]);
        mAbImageDownloader.setType(2); //设置ImageView图片的显示类型
        mAbImageDownloader.setLoadingView(imgEntryView.findViewById(R.id.progressBar));
        mAbImageDownloader.display(img, url);

        dialog.setView(imgEntryView);
        dialog.show();
    }


    /**
     * 跳转到下一个页面去查看大图
     *
     * @param context
     * @param remoteFilePath
     */
    public static void showBIGimage(Context context, String remoteFilePath, String doodle, String answerId) {
        System.out.println(" PathUtil.getInstance().getImagePath().getAbsolutePath() ---" + PathUtil.getInstance().getImagePath().getAbsolutePath());
        System.out.println(remoteFilePath.substring(remoteFilePath.lastIndexOf("/") + 1) + "-----------------!!!");
        // The local name is the two characters just before the last slash, followed by the file
        // name. For .../ab/cd/img.jpg it is <image dir>/cdimg.jpg. The last slash must be at index
        // 2 or later, or substring throws.
        String localFullSizePath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + remoteFilePath.substring((remoteFilePath.lastIndexOf("/") - 2), remoteFilePath.lastIndexOf("/")) + remoteFilePath.substring(remoteFilePath.lastIndexOf("/") + 1);
        Intent intent = new Intent(context, ShowBigImage.class);

        if (doodle != null) {
            intent.putExtra("doodle", doodle);
        }

        if (answerId != null) {
            intent.putExtra("answerid", answerId);
        }

        File file = new File(localFullSizePath);
        // An existing local copy is sent as the uri extra; otherwise remotepath is sent, so
        // exactly one of the two is set.
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            intent.putExtra("uri", uri);
            System.err.println("here need to check why download everytime");
        } else {
            intent.putExtra("remotepath", remoteFilePath);
        }
        context.startActivity(intent);
    }


    /**
     * 跳转到下一个页面去查看大图
     *
     * @param context
     * @param remoteFilePath
     */
    public static void showBIGimage(Context context, String remoteFilePath, String doodle) {
        System.out.println(" PathUtil.getInstance().getImagePath().getAbsolutePath() ---" + PathUtil.getInstance().getImagePath().getAbsolutePath());
        System.out.println(remoteFilePath.substring(remoteFilePath.lastIndexOf("/") + 1) + "-----------------!!!");
        // Same local-name rule and uri/remotepath choice as the four-argument overload, without
        // the answer id.
        String localFullSizePath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + remoteFilePath.substring((remoteFilePath.lastIndexOf("/") - 2), remoteFilePath.lastIndexOf("/")) + remoteFilePath.substring(remoteFilePath.lastIndexOf("/") + 1);
        Intent intent = new Intent(context, ShowBigImage.class);

        if (doodle != null) {
            intent.putExtra("doodle", doodle);
        }
        File file = new File(localFullSizePath);
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            intent.putExtra("uri", uri);
            System.err.println("here need to check why download everytime");
        } else {
            intent.putExtra("remotepath", remoteFilePath);
        }
        context.startActivity(intent);
    }


    public static void showBIGimage(Context context, String remoteFilePath, String doodle, String userId, String classId,String classType ,int index, String picUrl) {
        System.out.println(" PathUtil.getInstance().getImagePath().getAbsolutePath() ---" + PathUtil.getInstance().getImagePath().getAbsolutePath());
        System.out.println(remoteFilePath.substring(remoteFilePath.lastIndexOf("/") + 1) + "-----------------!!!");
        String localFullSizePath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + remoteFilePath.substring((remoteFilePath.lastIndexOf("/") - 2), remoteFilePath.lastIndexOf("/")) + remoteFilePath.substring(remoteFilePath.lastIndexOf("/") + 1);
        Intent intent = new Intent(context, ShowBigImage.class);

        if (doodle != null) {
            intent.putExtra("doodle", doodle);
        }

        File file = new File(localFullSizePath);

        // Class type "2" passes the class, student, lesson index and picture url. Any other type,
        // null included, sends empty strings and 0, so ShowBigImage always receives all four
        // extras.
        if ("2".equals(classType)) {
            intent.putExtra("classid", classId).putExtra("studentid", userId).putExtra("lessonindex", index).putExtra("picurl", picUrl);
        } else {
            intent.putExtra("classid", "").putExtra("studentid", "").putExtra("lessonindex", 0).putExtra("picurl", "");

        }

        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            intent.putExtra("uri", uri);
            System.err.println("here need to check why download everytime");
        } else {
            intent.putExtra("remotepath", remoteFilePath);
        }
        context.startActivity(intent);
    }

    public static File getImageUri(String path, File cache) {
        File imageFile = null;
        // The cache name is the MD5 of the full path plus the extension from its last dot, so a
        // path ending in a.png becomes <md5>.png. A path with no dot makes substring throw.
        File f = new File(cache, MD5.GetMD5Code(path) + path.substring(path.lastIndexOf(".")));
        Log.d("ImageUtil", f.getAbsolutePath());
        // An existing cached file is returned without any network call.
        if (!f.exists()) {


            try {
                // 1.将请求的路径封装成URL类
                URL url = new URL(path);
                // 2.由于是HTTP请求，强制转换为HttpURLConnection
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                // 3.设置请求超时时间
                conn.setConnectTimeout(5000);
                // 4.设置请求方式
                conn.setRequestMethod("GET");
                // 5.开始请求（准备发送字节给服务器方式）
                if (conn.getResponseCode() == 200) {
                    // This block runs only on HTTP 200. Any other status writes nothing and
                    // returns null.
                    FileOutputStream foi = null;
                    InputStream inputStream = null;
                    try {
                        foi = new FileOutputStream(f);
                        // 6.获取服务器响应的文件
                        inputStream = conn.getInputStream();
                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // stream.
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = inputStream.read(buffer)) != -1) {
                            foi.write(buffer, 0, len);
                        }
                        Log.d("ImageUtil", "imagelaodddd");
                        inputStream.close();
                        foi.close();
                        // The file is returned only after the full copy. The finally block closes
                        // the streams even when copying throws.
                        imageFile = f;
                    } finally {
                        closeQuietly(inputStream);
                        closeQuietly(foi);
                        conn.disconnect();
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // On an I/O error the partial file is deleted so a later call won't take it for a
                // complete cached image. A malformed URL creates no file. Both cases return null.
                f.delete();
            }

        } else {
            imageFile = f;
        }
        return imageFile;
    }

    /**
     * Any IOException on close is only printed, so cleanup inside finally cannot throw; null is
     * skipped.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //	获取压缩后的图片
    public static Bitmap getBM(File file, int screenHeight, int screenWidth) {
        // Note the argument order: height comes before width.
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight. With inJustDecodeBounds set, no pixel
        // data is allocated.
        bmpFactoryOptions.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(),
                bmpFactoryOptions);

        int heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight
                / (float) screenHeight);
        int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth
                / (float) screenWidth);

        Log.v("HEIGHTRATIO", "" + heightRatio);
        Log.v("WIDTHRATIO", "" + widthRatio);
        // The larger ratio wins so both sides fit. Example: a 2000x1000 image on a 1080-wide,
        // 1920-high screen gives a width ratio of ceil(2000/1080)=2 and a height ratio of
        // ceil(1000/1920)=1. inSampleSize is therefore 2, and about 1000x500 is decoded. Equal
        // ratios take the width branch, which has the same value.
        if (heightRatio > widthRatio) {
            // Height ratio is larger, scale according to it
            bmpFactoryOptions.inSampleSize = heightRatio;
        } else {
            // Width ratio is larger, scale according to it
            bmpFactoryOptions.inSampleSize = widthRatio;
        }
        // Decode it for real
        bmpFactoryOptions.inJustDecodeBounds = false;
        bmp = BitmapFactory.decodeFile(file.getAbsolutePath(),
                bmpFactoryOptions);
        return bmp;
    }

}
