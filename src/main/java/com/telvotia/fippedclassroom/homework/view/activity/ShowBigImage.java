/*
 * Shows one image full screen, from a local "uri" extra or by downloading "remotepath". A tap on
 * the image closes the screen. When a "doodle" image id is given and the current user is not a
 * student or parent, a doodle button appears once the image is shown. It opens the doodle screen
 * with the local file path, the doodle id and the answer id, then finishes this screen.
 */
package com.telvotia.fippedclassroom.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.utils.ImageCache;

import java.io.File;

/**
 * 查看大图。extras：本地已有时 "uri"，否则 "remotepath"（先下载到本地）；
 * 带 "doodle"（图片id）时，老师可点“涂鸦”进入 StudentHomeWorkDoodleActivity 批改这张图，
 * "answerid" 一并带过去（习题答案图片按答案上传）。点图片关闭。
 */
public class ShowBigImage extends Activity {
    private ImageView iv_image;
    private ProgressBar pb;
    private Button bt_doodle;
    private String doodle;
    private String answerId;
    /**
     * Set only when an image has been decoded, and the doodle button is shown no earlier, so a
     * click always passes a real path.
     */
    private String localPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_big_image);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        pb = (ProgressBar) findViewById(R.id.pb);
        bt_doodle = (Button) findViewById(R.id.bt_doodle);
        doodle = getIntent().getStringExtra("doodle");
        answerId = getIntent().getStringExtra("answerid");
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_doodle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShowBigImage.this, StudentHomeWorkDoodleActivity.class);
                // The local file path is passed under the key "bitmap", and the answer id is
                // passed on under "answerId".
                intent.putExtra("bitmap", localPath);
                intent.putExtra("doodle", doodle);
                intent.putExtra("answerId", answerId);
                startActivity(intent);
                finish();
            }
        });
        // Hidden until showImage succeeds, whatever the layout sets.
        bt_doodle.setVisibility(View.GONE);
        Uri uri = getIntent().getParcelableExtra("uri");
        if (uri != null) {
            showImage(uri.getPath());
        } else {
            download(getIntent().getStringExtra("remotepath"));
        }
    }

    private void download(String remotePath) {
        // With neither extra there is nothing to show, so the screen closes at once.
        if (remotePath == null) {
            finish();
            return;
        }
        AbRequestParams params = new AbRequestParams();
        // The saved session cookie is sent so a download behind a login can succeed.
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(this).post(remotePath, params, new AbFileHttpResponseListener() {
            @Override
            public void onStart() {
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, File file) {
                showImage(file.getAbsolutePath());
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // On failure the screen stays open with no image and only a toast.
                Toast.makeText(ShowBigImage.this, "图片加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                // Runs after success or failure and hides the spinner either way.
                pb.setVisibility(View.GONE);
            }
        });
    }

    private void showImage(String path) {
        pb.setVisibility(View.GONE);
        // The image comes through ImageCache by path; when it returns null, a toast is shown,
        // localPath stays unset and the doodle button stays hidden.
        Bitmap bitmap = ImageCache.getInstance().get(path);
        if (bitmap == null) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        localPath = path;
        iv_image.setImageBitmap(bitmap);
        // 只有老师批改学生作业图片时可以涂鸦
        if (doodle != null && !UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())) {
            bt_doodle.setVisibility(View.VISIBLE);
        }
    }
}
