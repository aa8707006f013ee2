/*
 * Hosts a Crosswalk web view that loads the page named in the intent and seeds it with stored
 * cookies. It turns custom-scheme URLs that the page navigates to into native actions: go back,
 * open a video or download a document, or pick a picture. A picked picture is uploaded through an
 * RxJava multipart call. The returned path and name are then passed back into the page by calling
 * its mobileUploadFileCallBack function. Lifecycle and result callbacks are forwarded to the web
 * view, and pending uploads are disposed when the activity is destroyed.
 */
package com.telvotia.fippedclassroom.webview;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.util.AbFileUtil;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.EBusinessServiceRx;
import com.telvotia.fippedclassroom.model.FileResponse;
import com.telvotia.fippedclassroom.utils.DocumentReadUtils;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoCloudPortPlayActivity;
import com.telvotia.fippedclassroom.view.UploadPicGridVIew;
import com.telvotia.fippedclassroom.view.UploadPicManager;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.xwalk.core.XWalkCookieManager;
import org.xwalk.core.XWalkNavigationHistory;
import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;

public class AppWebActivity extends AbActivity{

    private static final String TAG = "AppWebActivity";

    /**
     * Intent extra key for the page to load; when the extra is missing or empty, onCreate falls
     * back to a fixed questionnaire page.
     */
    public static final String URL = "url";
    public static final int URL_TYPE = -1;
    @Bind(R.id.xWalkView)
    XWalkView xWalkView;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.uploadGridView)
    UploadPicGridVIew mUploadGridView;

    /**
     * Disposables of the uploads started here, collected in onSubscribe and disposed in onDestroy;
     * entries stay after an upload ends, and disposing a finished one does nothing.
     */
    private List<Disposable> mDisposableList = new ArrayList<>();

    /**
     * Gson turns this into the JSON handed to the page's mobileUploadFileCallBack, with the field
     * names as keys, so renaming a field changes what the page receives.
     */
    private class JsPicUploadData{
        public String url;
        public String fileName;
    }

    /**
     * The activity itself, set in onCreate; the upload callbacks use it for the progress dialog
     * and the toast.
     */
    private AbActivity mContext;
    String domain;
    String path;
    /**
     * 请求相机权限
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_web);
        ButterKnife.bind(this);
        mContext = this;
        String url = getIntent().getStringExtra(URL);
        domain = getIntent().getStringExtra("domain");
        path = getIntent().getStringExtra("path");
        if(TextUtils.isEmpty(url)){
            url = "http://www.campus-survey.example/webApp/questionnaire/index.html";
        }

        Log.d(TAG, "webApp onCreate url : " + url);

        // Order matters here: the views must already be bound, because every step below uses them.
        // setCookie also installs the resource client, so it must run before loadUrl for the first
        // page's custom URLs and progress to be handled.
        getPermissions();
        initUploadView();
        initXwalkView();
        setCookie();
        xWalkView.loadUrl(url, null);
    }

    private void initUploadView() {
        mUploadGridView.setUploadPicManager(new UploadPicManager(mContext, mUploadGridView));
        // With a single slot, each picked file goes straight to upload: addFile calls uploadFile,
        // which calls back uploadPic with the grid's current local file.
        mUploadGridView.setMaxCount(1);
        mUploadGridView.setUploadFileCallBack(new UploadPicManager.CallBack() {
            @Override
            public void uploadPic() {
                Log.d(TAG, "uploadPic with file: " + mUploadGridView.getLocalCurrentFile());
                uploadAttach(mUploadGridView.getLocalCurrentFile());
            }
        });

        mUploadGridView.setmCallBack(new UploadPicGridVIew.CallBack() {
            @Override
            public void deleteFile(int selectIndex) {

            }

            @Override
            public void addFile(File file) {
                mUploadGridView.uploadFile();
            }
        });
    }

    public void initXwalkView() {
        // These are global Crosswalk preferences, set before any page loads; remote debugging is
        // on only when the app is marked debuggable.
        XWalkPreferences.setValue(XWalkPreferences.ENABLE_JAVASCRIPT, true);
        XWalkPreferences.setValue(XWalkPreferences.REMOTE_DEBUGGING,
                (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        XWalkPreferences.setValue(XWalkPreferences.JAVASCRIPT_CAN_OPEN_WINDOW, true);
        XWalkPreferences.setValue(XWalkPreferences.SUPPORT_MULTIPLE_WINDOWS, true);
    }

    public void setCookie() {
        XWalkCookieManager cookieManager = new XWalkCookieManager();
        cookieManager.setAcceptCookie(true);
        // Session cookies left from earlier pages are dropped before the stored cookies are
        // applied again.
        cookieManager.removeSessionCookie();

        String[] cookies = FLApplication.dbsp.getLocCookies().split(";");
        // A stored string made only of separators, such as ";", splits into no entries. The method
        // then returns before the resource client below is installed, so custom-scheme links are
        // not intercepted.
        if (cookies == null||(cookies!=null&&cookies.length<=0)) {
            return;
        }
        String url = Constant.SERVER_ADRESS_WEBAPP;
        // The domain and path extras are each sent as a cookie string of their own for the web-app
        // server; a missing extra is concatenated as "domain=null" or "path=null".
        cookieManager.setCookie(url,"domain="+domain);
        cookieManager.setCookie(url,"path="+path);
        // Each stored entry, for example "token=abc", is set for the same server URL, and the
        // store is flushed after every one.
        for (String cookie : cookies) {
            Log.d(TAG, "setCookie: "+cookie);
            cookieManager.setCookie(url,cookie);
            cookieManager.flushCookieStore();
        }

        xWalkView.setResourceClient(new XWalkResourceClient(xWalkView){
            @Override
            public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
                Logger.d("H5 click url : " + url);
                String  rootUrl = "back://mobileBackAction";
                String  DownLoadUrl = "download://mobileDownLoadAction";
                String  uploadUrl = "upload://mobileUploadFileAction";

                if(url.contains(rootUrl)){
                    onBackPressed();
                    return true;
                }else if(url.contains(DownLoadUrl)){
                    Log.d(TAG, "shouldOverrideUrlLoading: url"+url);
                    handlerDownLoadFile(url);
                    return true;
                }else if(url.contains(uploadUrl)){
                    handlerUploadFile();
                    return true;
                }else {
                    return super.shouldOverrideUrlLoading(xWalkView, url);
                }
            }

            @Override
            public void onProgressChanged(XWalkView view, int progressInPercent) {
                progressBar.setProgress(progressInPercent);
                super.onProgressChanged(view, progressInPercent);
                Log.d(TAG, "onProgressChanged: "+progressInPercent);
            }

            @Override
            public void onLoadFinished(XWalkView view, String url) {
                super.onLoadFinished(view, url);
                // The bar is hidden once a load finishes, and this class never shows it again, so
                // later navigations show no progress.
                progressBar.setVisibility(View.GONE);

            }
        });

    }

    private void handlerDownLoadFile(String url) {
        try {
            String  fileUrl = url.substring(url.indexOf("?")+1, url.length());
            fileUrl=fileUrl.split("&")[0];
            Log.d(TAG, "shouldOverrideUrlLoading: "+fileUrl);
            String suffixFromNetUrl = AbFileUtil.getSuffixFromNetUrl(fileUrl);
            Log.d(TAG, "shouldOverrideUrlLoading: suffixFromNetUrl"+suffixFromNetUrl);
            // Links ending in .m3u8 or .mp4 open in the video player, and every other suffix goes
            // to the document download helper; any exception is only printed.
            if(".m3u8".equals(suffixFromNetUrl) || ".mp4".equals(suffixFromNetUrl)){
                Intent intent = new Intent(this, VideoCloudPortPlayActivity.class);
                intent.putExtra("videoUrl",fileUrl);
                startActivity(intent);
            }else {
                DocumentReadUtils.downloadAttach(fileUrl,suffixFromNetUrl,this, AbHttpUtil.getInstance(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handlerUploadFile() {
        // The grid is emptied first so its single slot is free for the new pick; the picked image
        // comes back through onActivityResult.
        mUploadGridView.cleanList();
        mUploadGridView.showChoseDialog();
    }

    /**
     * 上传
     */
    private void uploadAttach(File file) {
        EBusinessServiceRx serviceRx = DataResource.createRx2K6ktAppService(EBusinessServiceRx.class);
        RequestBody requestFile = null;
        // The file is sent as the multipart field "file" under its own name, together with a fixed
        // text description part.
        requestFile = RequestBody.create(MediaType.parse("image/*"),file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        //此类 描述 内容
        String descriptionString = "This is a description";
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);
        if (mContext != null){
            // Both onNext and onError remove this dialog again.
            mContext.showProgressDialog("图片上传中，请稍候……");
        }
        // The network call runs on the IO scheduler, and its Disposable is kept so that onDestroy
        // can cancel it.
        serviceRx.uploadPic(description, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//操作UI主要在UI线程
                .subscribe(new Observer<FileResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposableList.add(d);
                    }

                    @Override
                    public void onNext(@NonNull FileResponse fileResponse) {
                        Logger.d("rx upload pic success : " + fileResponse);
                        if (mContext != null){
                            mContext.removeProgressDialog();
                        }
                        JsPicUploadData data = new JsPicUploadData();
                        // Only the first entry of the response's message list is passed to the
                        // page.
                        data.url = fileResponse.message.get(0).path;
                        data.fileName = fileResponse.message.get(0).fileName;
                        requestJsUploadPic(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        Logger.d("rx upload pic fail t.message : "+ t);
                        if (mContext != null){
                            mContext.removeProgressDialog();
                            mContext.showToast("上传图片失败，请稍候重试……");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


    /**
     * 上传图片成功回调
     */
    private void requestJsUploadPic(JsPicUploadData data) {
        Gson gson = new Gson();
        String msg = gson.toJson(data, JsPicUploadData.class);
        // escape for embedding in a single-quoted JS string literal
        msg = msg.replace("\\", "\\\\").replace("'", "\\'");
        msg = "javascript:mobileUploadFileCallBack('" + msg + "')";
        Logger.d("the js method is : " + msg);
        xWalkView.evaluateJavascript(msg, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Logger.d("onReceiveValue : " + value);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the web view and disposing the pending uploads keeps upload callbacks from
        // touching dialogs or the page after teardown.
        if (xWalkView != null) {
            xWalkView.onDestroy();
        }
        for (Disposable d : mDisposableList) {
            d.dispose();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (xWalkView != null) {
            // JavaScript timers and rendering stop while the screen is hidden and start again in
            // onResume.
            xWalkView.pauseTimers();
            xWalkView.onHide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (xWalkView != null) {
            xWalkView.resumeTimers();
            xWalkView.onShow();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (xWalkView != null) {
            // Results go to both the web view and the upload grid; the grid takes the picked image
            // for the upload flow.
            xWalkView.onActivityResult(requestCode, resultCode, data);
        }

        mUploadGridView.onAcivityResultForPic(resultCode,requestCode,data);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        if (xWalkView != null) {
            // Only the web view sees the new intent; the URL extra is not read again here.
            xWalkView.onNewIntent(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key first steps one page back in the web history, and closes the screen
            // only when no history is left.
            if (xWalkView.getNavigationHistory().canGoBack()) {
                xWalkView.getNavigationHistory().navigate(
                        XWalkNavigationHistory.Direction.BACKWARD, 1);
            } else {
                finish();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

        // the back key event is consumed here
        return true;
    }


    /**
     * 动态获取权限，Android 6.0 新特性，一些保护权限，除了要在AndroidManifest中声明权限，还要使用如下代码动态获取
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPermissions() {
        // Runtime permissions exist only from API 23; only the camera is checked, and a request is
        // made only while it is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            ArrayList<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
                Log.d(TAG, "getPermissions:ACCESS_FINE_LOCATION ");
            }else{
                Log.d(TAG, "getPermissions:ACCESS_FINE_LOCATION == PackageManager.PERMISSION_GRANTED");
            }

            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        // Returns true when the permission is already granted or a rationale should be shown;
        // otherwise it queues the permission and returns false.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }


    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which matches the single camera permission that
        // getPermissions requests; a denial shows a toast pointing to the settings.
        if (requestCode == SDK_PERMISSION_REQUEST && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            String tip = "照相权限已被禁止" + ",手机设置中心可开启";
            Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
        }
    }
}
