/*
 * Lets the user write a school-safety post of at most 140 characters, attach up to nine photos and
 * publish it. Each photo is scaled and uploaded at once, whether it comes in through the
 * "absolutepath" extra or from the camera or album via ImageChooserManager. The name the server
 * returns goes into filenamelist, and the local path goes into getmImagePaths, which backs the
 * grid adapter. Publishing sends the text with the comma-joined file names, then broadcasts
 * "refresh" on the UI bus and closes. Both requests attach the stored cookie and share one
 * progress dialog.
 */
package com.telvotia.fippedclassroom.schoolsafety.view.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.alibaba.fastjson.JSON;
import com.easemob.util.ImageUtils;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.fragment.ActionSheet;
import com.telvotia.fippedclassroom.imagechooser.api.ChosenImage;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserListener;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserManager;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.schoolsafety.model.SchoolSafetyPicEntity;
import com.telvotia.fippedclassroom.schoolsafety.view.adapter.SchoolSafetyImageAdapter;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SchoolSafetyaddActivity extends FragmentActivity implements ActionSheet.ActionSheetListener, View.OnClickListener, ImageChooserListener, SchoolSafetyImageAdapter.SchoolSafetyAddListener {
    private static final int CAMERA_WITH_DATA = 3023;
    private static final int CAMERA_CROP_DATA = 3022;
    private static final int PHOTO_PICKED_WITH_DATA = 3021;

    private static final String TAG = SchoolSafetyaddActivity.class.getSimpleName();
    private static final int TAKEPHOTO = 0;
    private static final int ALBUM = 1;

    private TextView tv_back;
    private TextView tv_send;
    private TextView tv_userName;
    private EditText etContent;
    private GridView mGridView = null;
    private ArrayList<String> mPhotoList = new ArrayList<String>();
    private int selectIndex = 0;
    private Context context = null;
    private String mProgressMessage = "请稍候...";
    public ProgressDialog mProgressDialog;
    private AbHttpUtil mAbhttpUtil;
    private static final boolean D = false;
    private SchoolSafetyImageAdapter adapter;
    /**
     * Local path to show in the grid for the next upload. uploadPic copies it when called, so it
     * must be set before each call.
     */
    private String imagePath;
    private int camIndex = 0;
    /**
     * Grid source: local paths of uploaded images, always followed by one trailing empty entry
     * that must stay last. initData seeds it with that entry.
     */
    private List<String> getmImagePaths;
    /**
     * Server-side names of uploaded images, in the same order as the non-empty entries of
     * getmImagePaths. add() checks its size against the limit of nine, and sendMessage joins it.
     */
    private List<String> filenamelist;
    private String id;

    /**
     * initView must run first because initData writes to the views it finds, and initListener must
     * come after initData because it registers on the adapter created there.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_safety_add_activity);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        tv_send = (TextView) findViewById(R.id.tv_send);
        etContent = (EditText) findViewById(R.id.etContent);
        mGridView = (GridView) findViewById(R.id.myGrid);
    }

    private void initData() {
        context = this;
        mAbhttpUtil = AbHttpUtil.getInstance(context);
        tv_userName.setText(UserInfoDetail.getOwnUserName());
        getmImagePaths = new ArrayList<String>();
        filenamelist = new ArrayList<String>();
        getmImagePaths.add("");                   //初始化gridview
        // The same value is passed as both width and height, so grid cells are square.
        int width = getGridWitgh();
        adapter = new SchoolSafetyImageAdapter(context, getmImagePaths, width, width);
        mGridView.setAdapter(adapter);
        // When the caller passes a picture, it is scaled and uploaded right away. imagePath then
        // also serves as the grid path for that first upload.
        imagePath = getIntent().getStringExtra("absolutepath");
        if (imagePath != null) {
            String absolutepath = ImageUtils.getScaledImage(getApplicationContext(), imagePath);
            uploadPic(new File(absolutepath));
        }
    }

    private void initListener() {
        adapter.setListener(this);
        tv_back.setOnClickListener(this);
        tv_send.setOnClickListener(this);
    }


    /**
     * The camera is only offered when external storage is mounted. Otherwise a toast is shown and
     * nothing starts.
     */
    private void doPickPhotoAction() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            doTakePhoto();
        } else {
            showToast("没有可用的存储卡");
        }
    }

    private String filePath;

    private ImageChooserManager mImageChooserManager;
    private int chooserType;

    /**
     * The chooser is built for request type 294 and writes into "myfolder". This activity is its
     * listener, and any exception while starting it is reported as a missing camera app.
     */
    protected void doTakePhoto() {
        try {
            // 294: 拍照
            chooserType = 294;
            mImageChooserManager = new ImageChooserManager(this, 294, "myfolder", true);
            mImageChooserManager.setImageChooserListener(this);
            filePath = mImageChooserManager.choose();
        } catch (Exception e) {
            showToast("未找到系统相机程序");
        }
    }

    /**
     * Only successful results for the two chooser request types are passed on, and only if a
     * chooser was started. This activity is the chooser's registered ImageChooserListener.
     * Cancelled or unrelated results are ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        // 291: 相册选图, 294: 拍照
        if (resultCode == RESULT_OK && (requestCode == 291 || requestCode == 294)
                && mImageChooserManager != null) {
            mImageChooserManager.submit(requestCode, mIntent);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_send:  //发表
                sendMessage();
                break;
        }
    }

    /**
     * A third of the first value from WindowsUtil.getScreenWH, with integer division, e.g. 1080
     * gives 360 and 1000 gives 333.
     */
    private int getGridWitgh() {
        int width = WindowsUtil.getScreenWH(this)[0];
        return width / 3;
    }
    /**
     * Button order matters: "拍照" arrives as index 0 and "从相册中选" as index 1 in onOtherButtonClick.
     */
    public void showActionSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册中选")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }


    /**
     * 发送消息
     */
    public void sendMessage() {
        // Leading and trailing spaces are trimmed before both checks, so whitespace-only text
        // counts as empty, and the 140 limit applies to the trimmed length.
        String mcontent = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(mcontent)) {
            showToast("请输入帖子内容!");
        } else if (mcontent.length() > 140) {
            showToast("最多只能发140个字!");
        } else {
            String url = Constant.SERVER_ADDRESS + "/schoolSecurity/publishSchoolSecurity.do?";
            AbRequestParams params = new AbRequestParams();
            params.put("publishContent", mcontent);
            // Names are joined with a comma after each one, e.g. ["a.jpg","b.jpg"] becomes
            // "a.jpg,b.jpg,". With no photos, an empty string is still sent.
            if (filenamelist.size() > 0) {
                StringBuffer sbuf = new StringBuffer();
                for (String name : filenamelist) {
                    sbuf.append(name + ",");
                }
                params.put("fileNameAry", sbuf.toString());
            } else {
                params.put("fileNameAry", "");
            }
            // The session cookie is read from shared preferences and sent only when present.
            String cookie = new DBSharedPreferences(context).getString("cookie");
            if (cookie != null) {
                params.putHeader("Cookie", cookie);
            }
            // onStart shows the dialog, and both onSuccess and onFinish dismiss it. Dismissing
            // twice only hides the same dialog.
            mAbhttpUtil.post(url, params, new AbStringHttpResponseListener() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    removeProgressDialog();
                    try {
                        JSONObject mJsonObject = new JSONObject(content);
                        int code = mJsonObject.getInt("resultCode");
                        // A resultCode of 0 means the post was accepted. The "refresh" event goes
                        // out before finish() so listeners can reload.
                        if (code == 0) {
                            BusProvider.getUIBusInstance().post("refresh");
                            finish();
                        } else {
                            // Any other code is read as a rate limit: surplusTime gives the
                            // seconds to wait, and that number is shown to the user.
                            int time = mJsonObject.getInt("surplusTime");
                            showToast("亲," + "请在" + time + "秒后发帖!");
                        }
                    } catch (Exception e) {
                        showToast("帖子发表失败，请重试!");
                    }

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    removeProgressDialog();
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    super.onFailure(statusCode, content, error);
                    showToast("帖子发表失败，请重试!");
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showProgressDialog("正在发表...");
                }
            });
        }
    }

    public void showToast(String mString) {
        Toast.makeText(context, mString, Toast.LENGTH_SHORT).show();
    }

    /**
     * 上传图片
     */
    public void uploadPic(File file) {
        // The file is sent as multipart field "file". The reply must parse into
        // SchoolSafetyPicEntity.
        String url = Constant.SERVER_ADDRESS + "/schoolSecurity/addSchoolSecurityPic.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("file", file);
        // Copied now because imagePath can change before the reply arrives, for example if another
        // image is chosen. The grid then shows the path that belonged to this upload.
        final String localPath = imagePath;
        String cookie = new DBSharedPreferences(context).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        mAbhttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                removeProgressDialog();
                try {
                    SchoolSafetyPicEntity picEntity = JSON.parseObject(content, SchoolSafetyPicEntity.class);
                    // Only the first returned name is kept. It is the name later sent in
                    // fileNameAry.
                    String imagePath = picEntity.path.get(0);
                    filenamelist.add(imagePath);
                    // The trailing empty entry is removed, the new path is appended, and the empty
                    // entry is added back. E.g. ["x", ""] becomes ["x", "y", ""], keeping image
                    // positions aligned with filenamelist.
                    getmImagePaths.remove(getmImagePaths.size() - 1);
                    getmImagePaths.add(localPath);
                    getmImagePaths.add("");                  //刷新gridview
                } catch (Exception e) {

                }
                adapter.refresh();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                showToast("图片上传失败,请重新上传!");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                removeProgressDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("图片上传中...");
            }
        });
    }


    @Override
    public void add() {     //添加
        // The limit counts uploaded images, so with eight uploaded one more can be added, and at
        // nine the toast is shown instead.
        if (filenamelist.size() < 9) {
            // The ActionSheet theme is applied first so the sheet built next uses it.
            setTheme(R.style.ActionSheetStyleIOS7);
            showActionSheet();
        } else {
            showToast("最多只能上传九张图片!");
        }
    }

    @Override
    public void delete(int position) {
        // The same index is removed from both lists, which works because the image entries share
        // positions. The position must not be the trailing empty entry, since filenamelist has one
        // element fewer.
        filenamelist.remove(position);
        getmImagePaths.remove(position);
        adapter.refresh();
    }


    @Override
    public void onImageChosen(final ChosenImage image) {
        // The upload and list changes are started on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    // The thumbnail path is what the grid shows, while the uploaded file is a
                    // scaled copy of the original image.
                    imagePath = image.getFileThumbnail().toString();
                    camIndex++;
                    String absolutepath = ImageUtils.getScaledImage(getApplicationContext(), image.getFilePathOriginal());
                    File file = new File(absolutepath);
                    uploadPic(file);
                }
            }
        });
    }

    @Override
    public void onError(String reason) {
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            // Index 0 is "拍照"; the storage check runs before the camera.
            case 0: {
                doPickPhotoAction();
                break;
            }
            // Index 1 is "从相册中选"; the chooser uses request type 291. The inner catch covers any
            // failure of choose(); the outer catch covers a missing activity while building the
            // chooser.
            case 1:   //相册
                try {
                    // 291: 相册选图
                    chooserType = 291;
                    mImageChooserManager = new ImageChooserManager(this, 291, "myfolder", true);
                    mImageChooserManager.setImageChooserListener(SchoolSafetyaddActivity.this);
                    try {
                        mImageChooserManager.choose();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("没有找到照片");
                    }
                } catch (ActivityNotFoundException e) {
                    showToast("没有找到照片");
                }
                break;
        }
    }
    
    /**
     * 显示Loading框.
     */
    public void showProgressDialog(String messaeg) {
        // An empty message keeps the previous text, which starts as "请稍候...".
        if (!AbStrUtil.isEmpty(messaeg)) {
            mProgressMessage = messaeg;
        }
        // A single dialog is created lazily and reused across requests. Only its message changes.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(mProgressMessage);
        mProgressDialog.show();
    }

    /**
     * 关闭Loading框 .
     */
    public void removeProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

}
