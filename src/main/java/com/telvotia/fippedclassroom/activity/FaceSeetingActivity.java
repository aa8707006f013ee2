/*
 * Lets the user set a face image for their own account. A tap on the set button opens an action
 * sheet, and ImageChooserManager handles the chosen source, camera or album. The picked file goes
 * to CropImageActivity, and the cropped result is scaled, shown and uploaded as a multipart form.
 * Request codes link the steps in onActivityResult: 291 and 294 go back to the chooser manager,
 * and CAMERA_CROP_DATA carries the cropped path. During an upload the radar animates and the set
 * button is disabled until a callback restores it.
 */
package com.telvotia.fippedclassroom.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.easemob.util.ImageUtils;
import com.telvotia.fippedclassroom.FaceResponse;
import com.telvotia.fippedclassroom.FlApiService;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fragment.ActionSheet;
import com.telvotia.fippedclassroom.imagechooser.api.ChosenImage;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserListener;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserManager;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.view.MRadarView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FaceSeetingActivity extends AbActivity implements ActionSheet.ActionSheetListener, ImageChooserListener {
    /**
     * Recreated on each source choice. onActivityResult forwards chooser results only when it is
     * set, so a result that arrives before any choice is ignored.
     */
    private ImageChooserManager mImageChooserManager;
    private int chooserType;
    private static final int TAKEPHOTO = 0;
    private static final int ALBUM = 1;
    /**
     * Request code for CropImageActivity, whose result extra "PATH" holds the cropped file path.
     */
    private static final int CAMERA_CROP_DATA = 3022;
    /**
     * Held so that onDestroy can unsubscribe, which keeps upload callbacks from touching views
     * after the activity is gone.
     */
    private Subscription mUploadSubscription;

    /**
     * These fields stay package-private because FaceSeetingActivity$$ViewBinder assigns them
     * directly.
     */
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.iv_scan)
    ImageView mIvScan;
    @Bind(R.id.iv_userface)
    ImageView mIvUserFace;
    @Bind(R.id.tv_setfaceid)
    TextView mTvSetfaceid;
    @Bind(R.id.tv_state)
    TextView mTvState;
    @Bind(R.id.tv_suggest)
    TextView mTvSuggest;
    @Bind(R.id.radar)
    MRadarView mMRadarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_seeting);
        // Must follow setContentView so the views exist for the binder to find.
        ButterKnife.bind(this);
        // The radar is shown only while an upload is in progress.
        mMRadarView.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.iv_back, R.id.tv_setfaceid})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_setfaceid:
                // After a successful upload, onNext relabels this button with the same text, so a
                // further tap closes the screen instead of starting another capture.
                if (mTvSetfaceid.getText().equals("完成")) {
                    finish();
                } else {
                    // Switches the activity theme to the action sheet style before the sheet is
                    // created.
                    setTheme(R.style.ActionSheetStyleIOS7);
                    showActionSheet();
                }
                break;
            default:
                break;
        }
    }

    public void showActionSheet() {
        // The other buttons are indexed 0 and 1, which onOtherButtonClick matches against
        // TAKEPHOTO and ALBUM.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册中选")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        if (resultCode == RESULT_OK) {
            // 291 相册选取，294 拍照
            if (requestCode == 291 || requestCode == 294) {
                // Null until the user picks a source in onOtherButtonClick.
                if (mImageChooserManager != null) {
                    // Hands the camera or album result back to the manager that started the
                    // choice, which has this activity set as its listener.
                    mImageChooserManager.submit(requestCode, mIntent);
                }
            }
        }
        // A separate check, not an else: the crop result has its own request code and never
        // matches 291 or 294.
        if (resultCode == RESULT_OK && requestCode == CAMERA_CROP_DATA) {
            String path = mIntent.getStringExtra("PATH");
            // The scaled path, not the cropped original, is both displayed and uploaded.
            String uriPath = ImageUtils.getScaledImage(this, path);
            mIvUserFace.setImageBitmap(BitmapFactory.decodeFile(uriPath));
            mMRadarView.setVisibility(View.VISIBLE);
            mMRadarView.start();
            mTvState.setVisibility(View.VISIBLE);
            mTvState.setText("正在扫描,请稍等...");
            // Disabled so no second capture or upload starts while this one runs; both upload
            // callbacks enable it again.
            mTvSetfaceid.setEnabled(false);
            uploadFace(uriPath);
        }

    }

    /**
     * Builds a multipart form with Type, ClassId, UserId and the image file, and sends it through
     * FlApiService.uploadface. The request runs on the io scheduler and results come back on the
     * main thread. A fresh Retrofit instance is built on every call.
     */
    private void uploadFace(String uriPath) {
        // This Gson, with its date pattern, is used only to convert the FaceResponse.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("Type", "1");
        builder.addFormDataPart("ClassId", "");
        builder.addFormDataPart("UserId", UserInfoDetail.getOwnUserId());
        File file = new File(uriPath);
        // The whole file becomes the part body, and file.getName() is sent as the part's file
        // name.
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("ImageFile", file.getName(), imageBody);

        // Only the parts are passed on, because the service method takes a list of parts rather
        // than the built body.
        List<MultipartBody.Part> parts = builder.build().parts();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://192.168.1.193:8000/upload/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        mUploadSubscription = retrofit.create(FlApiService.class)
                .uploadface(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FaceResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("上传失败");
                        mTvState.setText("面容ID设置失败");
                        mTvSetfaceid.setEnabled(true);
                        mMRadarView.stop();
                        mMRadarView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onNext(FaceResponse faceResponse) {
                        // The server code is compared as a string, so any value other than "200"
                        // is treated as failure. In both cases the button is then enabled again
                        // and the radar hidden.
                        if (faceResponse.getCode().equals("200")) {
                            mTvState.setText("面容ID设置成功");
                            mTvSetfaceid.setText("完成");
                            mTvSuggest.setVisibility(View.INVISIBLE);
                            Toast.makeText(FaceSeetingActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(FaceSeetingActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                            mTvState.setText("面容ID设置失败");
                        }
                        mTvSetfaceid.setEnabled(true);
                        mMRadarView.setVisibility(View.INVISIBLE);
                    }
                });

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            case TAKEPHOTO:
                RxPermissions rxPermissions = new RxPermissions(this);
                // RxPermissions emits true only when all three permissions are granted.
                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // A camera capture is attempted only when external storage is mounted.
                            if (Environment.getExternalStorageState()
                                    .equals(Environment.MEDIA_MOUNTED)) {
                                try {
                                    chooserType = 294;
                                    // 294 is both the chooser type and the request code that
                                    // onActivityResult later matches.
                                    mImageChooserManager = new ImageChooserManager(FaceSeetingActivity.this, 294, "myfolder", true);
                                    mImageChooserManager.setImageChooserListener(FaceSeetingActivity.this);
                                    mImageChooserManager.choose();
                                } catch (Exception e) {
                                    showToast("未找到系统相机程序");
                                }
                            } else {
                                showToast("没有可用的存储卡");
                            }
                        } else {
                            showToast("相机权限已被禁止，请开启");
                        }
                    }
                });
                break;
            case ALBUM:
                // This outer catch only sees an ActivityNotFoundException from creating or wiring
                // the manager. A failure inside choose() is caught by the inner try, logged and
                // reported with the same toast.
                try {
                    chooserType = 291;
                    mImageChooserManager = new ImageChooserManager(this, 291, "myfolder", true);
                    mImageChooserManager.setImageChooserListener(FaceSeetingActivity.this);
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
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mUploadSubscription != null) {
            mUploadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onImageChosen(ChosenImage image) {
        //显示裁剪框
        if (!AbStrUtil.isEmpty(image.getFilePathOriginal())) {
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("PATH", image.getFilePathOriginal());
            startActivityForResult(intent, CAMERA_CROP_DATA);
        }
    }

    @Override
    public void onError(String s) {

    }


}
