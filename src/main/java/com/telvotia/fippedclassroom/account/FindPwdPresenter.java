/*
 * First step of password recovery: it loads an image captcha, then verifies a username with the
 * typed captcha text and routes the screen by the account role the server returns. Two follow-up
 * checks post names tied to that account to different endpoints and report through one success
 * callback. All four requests go through AbHttpUtil with a fresh DefaultHttpClient and attach the
 * cookie stored in dbsp under "cookie" when present. The captcha is reloaded on every onResume,
 * and the "verifycode" cookie it brings back is copied into Constant.myCookies.
 */
package com.telvotia.fippedclassroom.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpClient;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.model.HttpStateModel;
import com.telvotia.fippedclassroom.model.HttpStateModels;

import java.io.File;
import java.util.Date;

import org.apache.http.impl.client.DefaultHttpClient;

public class FindPwdPresenter implements IPresenter {

    private static final String TAG = "FindPwdPresenter";
    /**
     * Used by checkOtherName, checkOtherTeachrName and onResume; getVerifyImageCode and
     * verifyUserName report to the view passed in as an argument instead.
     */
    private PwdView view;

    private FindPwdPresenter(PwdView view){
        this.view = view;
    }

    /**
     * Despite the name, builds a new presenter on every call; nothing is cached.
     */
    public static FindPwdPresenter getInstance(PwdView view){
        return new FindPwdPresenter(view);
    }


    /**
     * Same captcha flow as FindPwdNextPresenter.getVerifyImageCode: a timestamped URL so each
     * request differs, the stored cookie attached, and the returned "verifycode" cookie saved
     * before the image file is decoded.
     */
    public void getVerifyImageCode(final PwdView view) {
        String url = Constant.SERVER_ADDRESS + "/verify/verifyCode.do?timestamp=" + String.valueOf(new Date().getTime());
        AbRequestParams params = new AbRequestParams();
        {
            String cookie = FLApplication.dbsp.getString("cookie");
            if (cookie != null) {
                params.putHeader("Cookie", cookie);
            }
        }
        DefaultHttpClient httpclient = new DefaultHttpClient();

        AbHttpUtil.getInstance(view.getContext()).post(url, params, httpclient, new AbFileHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, File file) {
                super.onSuccess(statusCode, file);
                try {
                    // A missing "verifycode" cookie is not an error: the image is still shown and
                    // the shared cookies are left unchanged.
                    String verifycode = (String) AbHttpClient.getCookieContiner().get("verifycode");
                    if (verifycode!=null) {
                        Constant.myCookies.put("verifycode", verifycode);
                        FLApplication.dbsp.setLocCookie();
                    }
                    Log.d(TAG, "onSuccess: verifycode" + verifycode);
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());//创建图片对象
                    view.showVerfyBitmap(bitmap);
                }catch (Exception e){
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

    /**
     * Posts username and the captcha text as vCode; on code "200" the message field carries an
     * account role code rather than text, and each role opens a different form.
     */
    public void verifyUserName(String username,String vCode,final PwdView view){
        String url = Constant.SERVER_ADDRESS + "user/check/first.do?";
        AbRequestParams params = new AbRequestParams();
        {
            String cookie = FLApplication.dbsp.getString("cookie");
            if (cookie != null) {
                params.putHeader("Cookie", cookie);
            }
        }
        params.put("username", username);
        params.put("vCode", vCode);
        DefaultHttpClient httpclient = new DefaultHttpClient();
        AbHttpUtil.getInstance(view.getContext()).post(url, params, httpclient, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    HttpStateModels httpStateModel = JSON.parseObject(content, HttpStateModels.class);
                    // Only "3" is refused with an error; "2", "0" and "1" each open their own
                    // form, and any other message under code 200 calls nothing on the view.
                    if (httpStateModel != null && "200".equals(httpStateModel.code)) {
                        if ("3".equals(httpStateModel.message)){
                            view.showError("高权限用户，无法手动修改密码");
                        }else if ("2".equals(httpStateModel.message)){
                            //老师
                            view.showWorkView(httpStateModel);
                        }else if ("0".equals(httpStateModel.message)){
                            //学生
                            view.showStudentView(httpStateModel);
                        }else if ("1".equals(httpStateModel.message)){
                            //家长
                            view.showFamilyView(httpStateModel);
                        }
                    }else{
                        // For a non-200 code, the server's message is shown; concatenating it with
                        // "" turns a non-String message into its string form.
                        view.showError(""+httpStateModel.message);
                    }
                } catch (Exception e) {
                    // Parse failures and other exceptions fall back to the verfiy_fair string
                    // resource, the same text used for a transport failure.
                    e.printStackTrace();
                    view.showError(AbStrUtil.getString(view.getContext(), R.string.verfiy_fair));
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                view.showError(AbStrUtil.getString(view.getContext(), R.string.verfiy_fair));
            }

            // Progress is tied to the request lifecycle through onStart and onFinish, so the
            // result branches above never touch it.
            @Override
            public void onStart() {
                super.onStart();
                view.showProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hiddenProgress();
            }
        });
    }

    /**
     * Posts the account name with a student name and a teacher name to class/checkName.do; a "200"
     * result is forwarded whole to showSuccessOtherNameState, and anything else shows
     * verfiy_name_fair.
     */
    public void checkOtherName(String userName,String studentName,String teacherName){
        String url = Constant.SERVER_ADDRESS + "class/checkName.do?";
        AbRequestParams params = new AbRequestParams();
        {
            String cookie = FLApplication.dbsp.getString("cookie");
            if (cookie != null) {
                params.putHeader("Cookie", cookie);
            }
        }
        params.put("userName", userName);
        params.put("studentName", studentName);
        params.put("teacherName", teacherName);
        DefaultHttpClient httpclient = new DefaultHttpClient();
        // Unlike the captcha and username calls, this one reports to the view field set at
        // construction.
        AbHttpUtil.getInstance(view.getContext()).post(url, params, httpclient, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    HttpStateModel httpStateModel = JSON.parseObject(content, HttpStateModel.class);
                    if (httpStateModel != null && "200".equals(httpStateModel.code)) {
                        view.showSuccessOtherNameState(httpStateModel);
                    }else{
                        view.showError(AbStrUtil.getString(view.getContext(), R.string.verfiy_name_fair));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError(AbStrUtil.getString(view.getContext(), R.string.verfiy_name_fair));
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                view.showError(AbStrUtil.getString(view.getContext(), R.string.verfiy_name_fair));
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hiddenProgress();
            }
        });
    }

    /**
     * Same flow as checkOtherName but against myschool/checkName.do, with a single checkName in
     * place of separate student and teacher names; it uses the same success callback, so the view
     * cannot tell which check answered.
     */
    public void checkOtherTeachrName(String userName,String checkName){
        String url = Constant.SERVER_ADDRESS + "myschool/checkName.do?";
        AbRequestParams params = new AbRequestParams();
        {
            String cookie = FLApplication.dbsp.getString("cookie");
            if (cookie != null) {
                params.putHeader("Cookie", cookie);
            }
        }
        params.put("userName", userName);
        params.put("checkName", checkName);
        DefaultHttpClient httpclient = new DefaultHttpClient();
        AbHttpUtil.getInstance(view.getContext()).post(url, params, httpclient, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    HttpStateModel httpStateModel = JSON.parseObject(content, HttpStateModel.class);
                    if (httpStateModel != null && "200".equals(httpStateModel.code)) {
                        view.showSuccessOtherNameState(httpStateModel);
                    }else{
                        view.showError(AbStrUtil.getString(view.getContext(), R.string.verfiy_name_fair));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError(AbStrUtil.getString(view.getContext(), R.string.verfiy_name_fair));
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                view.showError(AbStrUtil.getString(view.getContext(), R.string.verfiy_name_fair));
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hiddenProgress();
            }
        });
    }

    @Override
    public void onPause() {

    }

    /**
     * Each time the screen resumes, a fresh captcha is requested for the stored view, replacing
     * the image shown before; pause and destroy do nothing.
     */
    @Override
    public void onResume() {
        getVerifyImageCode(view);
    }

    @Override
    public void onDestroy() {

    }
}
