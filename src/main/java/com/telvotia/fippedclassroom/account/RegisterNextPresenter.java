/*
 * Network side of the verification screen: requests a new SMS code, submits the final registration
 * and loads the captcha image, reporting each result to RegisterNextView. Both Retrofit calls
 * follow one pattern: show progress, enqueue asynchronously, then on every path (success, server
 * error, thrown exception or failure) show a message where needed and hide progress.
 * sendRegisterVerify writes cacheKeyId into the caller's entry, which registerUser later sends.
 * The IPresenter lifecycle hooks do nothing.
 */
package com.telvotia.fippedclassroom.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpClient;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.MallDataResource;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.model.HttpStateModelVefity;
import com.telvotia.fippedclassroom.model.HttpStateModels;

import java.io.File;
import java.util.Date;

import org.apache.http.impl.client.DefaultHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterNextPresenter implements IPresenter {
    private static final String TAG =RegisterPresenter.class.getSimpleName();
    /**
     * Held for the presenter's whole life; every callback reports through it.
     */
    private RegisterNextView view;
    private RegisterNextPresenter(RegisterNextView v) {
        this.view = v;
    }

    public static RegisterNextPresenter newInstance(RegisterNextView v) {
        return new RegisterNextPresenter(v);
    }
    @Override
    public void onResume() {

    }
    /**
     * The entry is captured by the callback and changed in place, so the activity sees the new
     * cacheKeyId without any return value.
     */
    public void sendRegisterVerify(final RegisterActivity.RegisterEntry entry) {
        view.showProgress();
        MallDataResource resource = MallDataResource.INSTANCE;
        AccountService service = resource.createService(AccountService.class);
        Call<HttpStateModelVefity> httpStateModelsCall = service.shortMessage(entry.vImagecode, entry.phoneNum);
        httpStateModelsCall.enqueue(new Callback<HttpStateModelVefity>() {
            @Override
            public void onResponse(Call<HttpStateModelVefity> call, Response<HttpStateModelVefity> response) {
                try {
                    // A null response or a non-2xx status is treated as a server error with a
                    // fixed message.
                    if (response != null && response.isSuccessful()) {
                        HttpStateModelVefity body = response.body();
                        // The body's own code string decides success, so an HTTP 200 with any
                        // other code shows the body's message; a null body throws here and is
                        // caught below as a server error.
                        if ("200".equals(body.code)) {
                            // An empty key is not written, so a key already on the entry survives.
                            if (!TextUtils.isEmpty(body.cacheKeyId)) {
                                entry.cacheKeyId = body.cacheKeyId;
                            }
                            view.showSendVCodeSuccess();
                        } else {
                            view.showError((String) body.message);
                        }
                        // Progress is hidden after the success or error message in every branch.
                        view.hiddenProgress();
                    } else {
                        view.showError("服务器提交了一个错误");
                        view.hiddenProgress();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError("服务器提交了一个错误");
                    view.hiddenProgress();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModelVefity> call, Throwable t) {
                t.printStackTrace();
                view.showError("注册失败");
                view.hiddenProgress();
            }
        });
    }
    public void registerUser(RegisterActivity.RegisterEntry entry) {
        view.showProgress();
        MallDataResource resource = MallDataResource.INSTANCE;
        AccountService service = resource.createService(AccountService.class);
        // The third argument is always the empty string; cacheKeyId comes from the SMS step and
        // code from the screen.
        Call<HttpStateModels> httpStateModelsCall = service.registerUser(entry.cacheKeyId, entry.code, "", entry.username, entry.pwd, entry.phoneNum);
        httpStateModelsCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        HttpStateModels body = response.body();
                        if ("200".equals(body.code)) {
                            view.showCompleteRegisterSuccess();
                        } else {
                            // An empty server message is replaced with a fixed fallback text
                            // before it is shown.
                            if (TextUtils.isEmpty((String) body.message)) {
                                body.message = "注册失败，用户名或手机号码可能已经占用";
                            }
                            view.showError((String) body.message);
                        }
                        view.hiddenProgress();
                    } else {
                        view.showError("服务器提交了一个错误");
                        view.hiddenProgress();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError("服务器提交了一个错误");
                    view.hiddenProgress();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                t.printStackTrace();
                view.showError("注册失败");
                view.hiddenProgress();
            }
        });
    }
    public void getVerifyImageCode() {
        // The current time in milliseconds as a query parameter makes each URL differ, so each
        // request fetches a fresh image.
        String url = Constant.END_POINT + "/verify/verifyCode.do?timestamp=" + String.valueOf(new Date().getTime());
        AbRequestParams params = new AbRequestParams();
        // A stored cookie, when present, is sent as the Cookie header of the image request.
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null)
            params.putHeader("Cookie", cookie);
        DefaultHttpClient httpclient = new DefaultHttpClient();
        AbHttpUtil.getInstance(view.getContext()).post(url, params, httpclient, new AbFileHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, File file) {
                super.onSuccess(statusCode, file);
                try {
                    // Only when the reply set a verifycode cookie is it copied into
                    // Constant.myCookies, after which setLocCookie is called.
                    String verifycode = AbHttpClient.getCookieContiner().get("verifycode");
                    if (verifycode != null) {
                        Constant.myCookies.put("verifycode", verifycode);
                        FLApplication.dbsp.setLocCookie();
                    }
                    Log.d(TAG, "onSuccess: verifycode" + verifycode);
                    // The response body arrives as a file and is decoded into a bitmap; any
                    // exception in this block reports a load error instead.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    view.showVerfyBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showVerfyBitmapError();
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A failure passes no detail to the view; statusCode and content are dropped.
                view.showVerfyBitmapError();
            }
        });
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
