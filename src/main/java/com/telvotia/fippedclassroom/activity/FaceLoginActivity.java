/*
 * Logs a user in by face: the user takes a photo and crops it, the picture is uploaded for
 * matching, and on a match the account's name and password are fetched and used for an ordinary
 * password login. Control passes through callbacks in a fixed order: takePhoto, the image chooser,
 * onImageChosen, the crop screen, onActivityResult, uploadFace, queryLoginInfo, login and then
 * getUserInfo. The radar view and the state text show progress on the main thread. The activity
 * closes itself once the user info has been stored.
 */
package com.telvotia.fippedclassroom.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.alibaba.fastjson.JSON;
import com.easemob.util.ImageUtils;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.FaceResponse;
import com.telvotia.fippedclassroom.FlApiService;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.imagechooser.api.ChosenImage;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserListener;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserManager;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.utils.AccountCore;
import com.telvotia.fippedclassroom.view.MRadarView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import im.fir.sdk.FIR;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FaceLoginActivity extends AbActivity implements ImageChooserListener {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.iv_scan)
    ImageView mIvScan;
    @Bind(R.id.iv_userface)
    ImageView mIvUserFace;
    @Bind(R.id.tv_takephoto)
    TextView mTvTakePhoto;
    @Bind(R.id.tv_state)
    TextView mTvState;
    @Bind(R.id.tv_suggest)
    TextView mTvSuggest;
    @Bind(R.id.radar)
    MRadarView mMRadarView;

    /**
     * Created by showProgress when the login request starts and dismissed in login's onFinish. It
     * is null until the first login attempt.
     */
    private ProgressDialog mProgressDialog;
    private ImageChooserManager mImageChooserManager;
    private int chooserType;
    /**
     * Request code for the crop screen, which onImageChosen starts. onActivityResult matches this
     * code to read the cropped file path.
     */
    private static final int CAMERA_CROP_DATA = 3022;

    /**
     * Created in toMemoryCookies, so it stays null until a login response has arrived; login's
     * success branch depends on that order.
     */
    private DBSharedPreferences mDbSharedPreferences;  //SharedPreferences本地化缓存

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_login);
        ButterKnife.bind(this);
        // The radar stays hidden until a cropped photo comes back and the upload begins.
        mMRadarView.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.iv_back, R.id.tv_takephoto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back returns to the password login screen and finishes this one, so it is not
                // left on the back stack.
                LoginActivity.startActivity(this);
                finish();
                break;
            case R.id.tv_takephoto:
                takePhoto();
                break;
        }
    }

    private void takePhoto() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions combines the three requests into one Boolean, which is true only if every
        // permission is granted.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    // The captured picture is written to external storage, so a card that is
                    // missing or not writable is reported instead of opening the camera.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        try {
                            // 294: capture-picture request code
                            chooserType = 294;
                            // The chooser's result comes back through onActivityResult, which
                            // passes it to submit; the chooser then calls onImageChosen on this
                            // listener.
                            mImageChooserManager = new ImageChooserManager(FaceLoginActivity.this, 294, "myfolder", true);
                            mImageChooserManager.setImageChooserListener(FaceLoginActivity.this);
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results fall through both checks, so the screen stays as it was.
        if (resultCode == RESULT_OK) {
            // 291: pick picture, 294: capture picture
            if (requestCode == 291 || requestCode == 294) {
                if (mImageChooserManager != null) {
                    mImageChooserManager.submit(requestCode, data);
                }
            }
        }
        // The crop screen returns its output under the same "PATH" key that onImageChosen used to
        // send the original picture.
        if (resultCode == RESULT_OK && requestCode == CAMERA_CROP_DATA) {
            String path = data.getStringExtra("PATH");
            // The path from getScaledImage is used both for the preview and for the upload, so the
            // server receives the picture the user sees.
            String uriPath = ImageUtils.getScaledImage(FaceLoginActivity.this, path);
            Bitmap bitmap = BitmapFactory.decodeFile(uriPath);
            mIvUserFace.setImageBitmap(bitmap);
            mMRadarView.setVisibility(View.VISIBLE);
            mMRadarView.start();
            mTvState.setVisibility(View.VISIBLE);
            mTvState.setText("正在识别登录,请稍等...");
            //face相机返回路径   上传人脸到服务器
            uploadFace(uriPath);
        }
    }

    private void uploadFace(String picPath) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // ClassId and UserId are sent as empty strings, so only the image identifies the person in
        // this request.
        builder.addFormDataPart("Type", "2");
        builder.addFormDataPart("ClassId", "");
        builder.addFormDataPart("UserId", "");
        File file = new File(picPath);
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("ImageFile", file.getName(), imageBody);
        // The service method takes the list of parts rather than the built multipart body.
        List<MultipartBody.Part> parts = builder.build().parts();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10/upload/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        FlApiService service = retrofit.create(FlApiService.class);
        // The request runs on an IO thread, and its callbacks run on the main thread, which the
        // view updates below need.
        service.uploadface(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FaceResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network or parse error the radar stops but stays visible, whereas
                        // onNext hides it.
                        showToast("面容ID识别失败,请重试");
                        mTvState.setText("面容ID识别失败,请重试");
                        mMRadarView.stop();
                    }

                    @Override

                    public void onNext(FaceResponse faceResponse) {
                        // A match needs both the code "200" and a non-null uid. The uid is the
                        // only key queryLoginInfo needs to fetch the account.
                        if (faceResponse.getCode().equals("200") && faceResponse.getUid() != null) {
                            mTvState.setText("面容ID识别成功,正在登录...");
                            mTvSuggest.setVisibility(View.INVISIBLE);
                            queryLoginInfo(faceResponse.getUid());
                        } else {
                            mTvState.setText("面容ID识别失败,请重试");
                            showDialog("提示", "暂未查询到此面容ID:\n①:请确保拍摄人脸清晰\n②:通过账号密码登录前往设置面容ID");
                        }
                        // This runs for both a match and no match; the radar is hidden here but
                        // not stopped.
                        mMRadarView.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Looks up the account by uid. When the reply's code is "200", it reads name and pwd from the
     * message object and passes them to login. Each request gets its own HTTP client, which
     * onFinish shuts down.
     */
    private void queryLoginInfo(String uid) {
        String url = Constant.SERVER_ADDRESS_K6KT_APP + "user/getUserById.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("userId", uid);
        final DefaultHttpClient httpClient = new DefaultHttpClient();
        AbHttpUtil.getInstance(this).post(url, params, httpClient, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jObject = new JSONObject(content);
                    // The cast needs code to be a JSON string; any other type throws and is caught
                    // below as a query failure.
                    String code = (String) jObject.get("code");
                    if (code.equals("200")) {
                        JSONObject msgObject = jObject.getJSONObject("message");
                        login(msgObject.getString("name"), msgObject.getString("pwd"));
                    } else {
                        showToast("查询失败 请重试");
                        mTvState.setText("查询失败 请重试...");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("查询失败 请重试");
                    mTvState.setText("查询失败 请重试...");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A transport failure only shows the error text; the state line keeps the text set
                // when the face was matched.
                showToast(error.getMessage());
            }

            @Override
            public void onFinish() {
                httpClient.getConnectionManager().shutdown();
            }
        });
    }

    /**
     * Posts the name and password to the login endpoint. On code "200" it stores the credentials
     * and the k6kt flag, then calls getUserInfo. Otherwise it resets the stored password and shows
     * the server's message.
     */
    private void login(final String name, final String pwd) {
        // eUsername is used only to tag the crash report sent when the request fails.
        final String eUsername = new AccountCore(FaceLoginActivity.this).checkIp(name);
        String url = Constant.SERVER_ADDRESS_K6KT_APP + "user/login.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("name", name);
        params.put("pwd", pwd);
        final DefaultHttpClient httpClient = new DefaultHttpClient();
        AbHttpUtil.getInstance(FaceLoginActivity.this).post(url, params, httpClient, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                // The cookies are copied before the body is parsed, because toMemoryCookies also
                // creates mDbSharedPreferences, which the success branch uses a few lines later.
                CookieStore rCookieStore = httpClient.getCookieStore();
                toMemoryCookies(rCookieStore);
                try {
                    JSONObject jObject = new JSONObject(content);
                    String code = (String) jObject.get("code");
                    if (code.equals("200")) {
                        UserInfoDetail.setLoginUserName(name);
                        UserInfoDetail.setLoginPwd(pwd);
                        JSONObject msgObject = jObject.getJSONObject("message");
                        int k6kt = msgObject.getInt("k6kt");
                        mDbSharedPreferences.setIsK6kt(k6kt);
                        //加载完了基础信息，加载用户信息
                        getUserInfo();
                    } else {
                        //用户名密码错误
                        String message = jObject.getString("message");
                        UserInfoDetail.resetOwnUserPwd();
                        // The message "accountError" gets its own wording; any other message is
                        // shown after a fixed prefix.
                        if ("accountError".equals(message))
                            showToast("用户名输入错误");
                        else showToast("抱歉" + message);
                        removeProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("登录失败 请重试");
                    mTvState.setText("登录失败 请重试...");
                }

            }

            // The dialog appears when the request starts and is dismissed in onFinish, whether the
            // request succeeds or fails.
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showToast(error.getMessage());
                // The error and the name returned by checkIp are sent to the FIR crash service.
                FIR.sendCrashManually(error);
                FIR.addCustomizeValue("userNameLoginError", "" + eUsername);
            }

            @Override
            public void onFinish() {
                // Guards the case where the dialog was never created or has already been closed.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Each login call creates its own client, so its connections are closed here once
                // the request is done.
                httpClient.getConnectionManager().shutdown();
            }

        });
    }

    /**
     * Fetches the logged-in user's profile, sending the cookie saved after login. It then persists
     * the profile, sets the login flag, switches host and closes this screen. Start, failure and
     * finish are ignored, so a failed request leaves the state text at its last message.
     */
    private void getUserInfo() {
        String url = Constant.SERVER_ADDRESS + "/user/info.do";
        AbRequestParams params = new AbRequestParams();
        final DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(FaceLoginActivity.this);
        String cookie = dbSharedPreferences.getLocCookies();
        // With no saved cookie, the request is still sent, just without a Cookie header.
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(this).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    // Any parse or persistence exception is caught below, and the screen then
                    // stays open with a failure message.
                    UserInfoDetail userEntity = JSON.parseObject(content, UserInfoDetail.class);
                    userEntity.persistence();
                    FLApplication.dbsp.putBoolean("login", true);
                    dbSharedPreferences.switchGotoHost();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("登录失败 请重试");
                    mTvState.setText("登录失败 请重试...");
                }
            }

            @Override
            public void onFinish() {
            }

        });
    }

    /**
     * Each call builds a new dialog, which cannot be dismissed by touching outside it.
     */
    private void showProgress() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("正在登录中...");
        mProgressDialog.show();
    }

    @Override
    public void onImageChosen(ChosenImage image) {
        // An empty path is dropped with no message, so the user sees no change.
        if (!AbStrUtil.isEmpty(image.getFilePathOriginal())) {
            Intent intent = new Intent(FaceLoginActivity.this, CropImageActivity.class);
            intent.putExtra("PATH", image.getFilePathOriginal());
            startActivityForResult(intent, CAMERA_CROP_DATA);
        }
    }

    /**
     * Chooser errors are ignored, and the screen stays idle until take-photo is tapped again.
     */
    @Override
    public void onError(String reason) {

    }

    private void toMemoryCookies(CookieStore rCookieStore) {
        // Cookies are copied into the shared map by name, so a name already in myCookies takes the
        // new value.
        if (null != rCookieStore && null != rCookieStore.getCookies() && rCookieStore.getCookies().size() > 0) {
            for (final Cookie c : rCookieStore.getCookies()) {
                Constant.myCookies.put(c.getName(), c.getValue());
            }
        }

        // This part runs even when there are no cookies, so mDbSharedPreferences is always set
        // when login's success branch uses it. getUserInfo later sends whatever getLocCookies
        // returns as its Cookie header.
        mDbSharedPreferences = new DBSharedPreferences(FaceLoginActivity.this);
        mDbSharedPreferences.setLocCookie();
    }

    /**
     * Lets other screens open face login from any Context with a plain intent that carries no
     * extras.
     */
    public static void startActivity(Context srcContext) {
        Intent intent = new Intent(srcContext, FaceLoginActivity.class);
        srcContext.startActivity(intent);
    }
}
