/*
 * Drives the second step of password recovery for a FindPwdNextView: it loads an image captcha,
 * sends an SMS code, then checks the user and resets the password. sendRegisterVerify and findUser
 * share one RegisterActivity.RegisterEntry, so sendRegisterVerify has to succeed first for the
 * entry to carry the cacheKeyId that findUser sends back. findUser does not end its own progress
 * on success; it hands off to resetPwd, which shows the same reset progress again and hides it
 * when the reset answers. Every outcome ends with a call on the view and the matching progress
 * hidden: success, a server error code, a bad response or a network failure.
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
import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.model.HttpStateModelVefity;
import com.telvotia.fippedclassroom.model.HttpStateModels;

import java.io.File;
import java.util.Date;

import org.apache.http.impl.client.DefaultHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindPwdNextPresenter implements IPresenter {
    private static final String TAG = "FindPwdNextPresenter";
    /**
     * Receives every progress, error and result call; it is fixed at construction.
     */
    private FindPwdNextView view;

    private FindPwdNextPresenter(FindPwdNextView view) {
        this.view = view;
    }

    /**
     * Factory around the private constructor; each call builds a new presenter for the given view.
     */
    public static FindPwdNextPresenter newInstance(FindPwdNextView view) {
        return new FindPwdNextPresenter(view);
    }

    /**
     * Requests an SMS code for entry.phoneNum, passing the image captcha text in entry.vImagecode,
     * and records the server's cacheKeyId in the same entry for the later findUser call.
     */
    public void sendRegisterVerify(final RegisterActivity.RegisterEntry entry) {
        //发送手机验证码
        view.showVcodeProgress();
        AccountService service = DataResource.INSTANCE.createService(AccountService.class);
        Call<HttpStateModelVefity> httpStateModelsCall = service.shortMessage(entry.vImagecode, entry.phoneNum);
        httpStateModelsCall.enqueue(new Callback<HttpStateModelVefity>() {
            @Override
            public void onResponse(Call<HttpStateModelVefity> call, Response<HttpStateModelVefity> response) {
                try {
                    // A non-2xx HTTP status is treated like a transport error: the generic server
                    // message is shown, progress is hidden and nothing is stored.
                    if (response == null || !response.isSuccessful()) {
                        view.showError("服务器提交了一个错误");
                        view.hiddenVcodeProgress();
                        return;
                    }
                    HttpStateModelVefity body = response.body();
                    // The server reports its own result in body.code; only the string "200" counts
                    // as success, and other codes show the server's message instead.
                    if ("200".equals(body.code)) {
                        // An empty cacheKeyId leaves any earlier value in the entry untouched, so
                        // a resend that returns no key keeps the previous one.
                        if (!TextUtils.isEmpty(body.cacheKeyId)){
                            entry.cacheKeyId = body.cacheKeyId;
                        }
                        view.showSendVCodeSuccess();
                    }else {
                        view.showError((String) body.message);
                    }
                    view.hiddenVcodeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError("服务器提交了一个错误");
                    view.hiddenVcodeProgress();
                }

            }
            @Override
            public void onFailure(Call<HttpStateModelVefity> call, Throwable t) {
                t.printStackTrace();
                view.showError("手机验证码发送失败");
                view.hiddenVcodeProgress();
            }
        });
    }

    /**
     * Checks that username, phone and SMS code match, sending the cacheKeyId from
     * sendRegisterVerify and a fixed 1, and on success chains straight into resetPwd with the new
     * password.
     */
    public void findUser(final RegisterActivity.RegisterEntry entry, final String pwd){
        view.showResetPwdProgress();
        AccountService service = DataResource.INSTANCE.createService(AccountService.class);
        Call<HttpStateModels> user = service.findUser(entry.username, entry.phoneNum, entry.code, entry.cacheKeyId, 1);
        user.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                try {
                    if(response == null || !response.isSuccessful()) {
                        view.showError("服务器提交了一个错误");
                        view.hiddenResetPwdProgress();
                        return;
                    }
                    HttpStateModels body = response.body();
                    // On success the reset progress stays visible, because resetPwd shows it again
                    // and hides it itself when its own call completes.
                    if ("200".equals(body.code)){
                        resetPwd(entry.username, pwd);
                    }else {
                        view.showError((String) body.message);
                        view.hiddenResetPwdProgress();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError("服务器提交了一个错误");
                    view.hiddenResetPwdProgress();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                t.printStackTrace();
                view.showError("服务器提交了一个错误");
                view.hiddenResetPwdProgress();
            }
        });

    }

    /**
     * Sends the new password for username as both password arguments of AccountService.resetPwd;
     * every failure path shows the resetpwd_error string resource.
     */
    public void resetPwd(final String username,String pwd){
        view.showResetPwdProgress();
        AccountService service = DataResource.INSTANCE.createService(AccountService.class);
        Call<HttpStateModels> user = service.resetPwd(username,pwd,pwd);
        user.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                try {
                    if (response == null || !response.isSuccessful()) {
                        view.showError(AbStrUtil.getString(view.getContext(),R.string.resetpwd_error));
                        view.hiddenResetPwdProgress();
                        return;
                    }
                    // Unlike the other two calls, a server error code here does not show the
                    // server's message; the fixed resource text is used.
                    if ("200".equals(response.body().code)) {
                        view.showSuccess();
                    }else {
                        view.showError(AbStrUtil.getString(view.getContext(),R.string.resetpwd_error));
                    }
                    view.hiddenResetPwdProgress();
                }catch (Exception e){
                    e.printStackTrace();
                    view.showError(AbStrUtil.getString(view.getContext(),R.string.resetpwd_error));
                    view.hiddenResetPwdProgress();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                t.printStackTrace();
                view.showError(AbStrUtil.getString(view.getContext(),R.string.resetpwd_error));
                view.hiddenResetPwdProgress();
            }
        });
    }

    /**
     * The lifecycle hooks required by IPresenter do nothing in this presenter.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Downloads the captcha image through AbHttpUtil rather than Retrofit, attaching the cookie
     * stored in dbsp under "cookie" when one exists.
     */
    public void getVerifyImageCode() {
        // The current time in milliseconds is sent as a query parameter, so two calls a
        // millisecond apart request different URLs.
        String url = Constant.SERVER_ADDRESS + "/verify/verifyCode.do?timestamp=" + String.valueOf(new Date().getTime());
        AbRequestParams params = new AbRequestParams();
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        DefaultHttpClient httpclient = new DefaultHttpClient();
        AbHttpUtil.getInstance(view.getContext()).post(url, params, httpclient, new AbFileHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, File file) {
                super.onSuccess(statusCode, file);
                try {
                    // The "verifycode" cookie set by the server is read from AbHttpClient's cookie
                    // container and copied into Constant.myCookies, then setLocCookie is called;
                    // when it is absent, the shared cookies stay as they were.
                    String verifycode = (String) AbHttpClient.getCookieContiner().get("verifycode");
                    if (verifycode != null) {
                        Constant.myCookies.put("verifycode", verifycode);
                        FLApplication.dbsp.setLocCookie();
                    }
                    Log.d(TAG, "onSuccess: verifycode" + verifycode);
                    // The response arrives as a file and is decoded from its path; any exception
                    // from the cookie or decoding steps shows the captcha error instead of an
                    // image.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    view.showVerfyBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showVerfyBitmapError();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                view.showVerfyBitmapError();
            }
        });
    }
}
