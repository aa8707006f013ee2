/*
 * Submits per-lesson teacher reviews and their pictures for an ExtendLessonDetailUpdateView. Two
 * methods post the same serialized list of ExtendLessonDetailEntity to the score-saving endpoint.
 * answers does it on its own thread with Apache HttpClient and reports nothing back, while
 * addRemark goes through AbHttpUtil and calls isUpdate(true) when the reply is "success".
 * uploadPic sends one image file with classId, lesson index and userId, and passes the reply body
 * to getImgUrl. Only uploadPic shows and hides progress.
 */
package com.telvotia.fippedclassroom.extendclass.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.extendclass.model.ExtendLessonDetailEntity;
import com.telvotia.fippedclassroom.extendclass.net.ExtendClassAPI;
import com.telvotia.fippedclassroom.extendclass.view.ExtendLessonDetailUpdateView;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class ExtendLessonDetailUpdatePresenter implements IPresenter {

    private static String  TAG = "LessonDetailUpdate";
    private ExtendLessonDetailUpdateView view;
    private List<ExtendLessonDetailEntity> list;
    public void setView(ExtendLessonDetailUpdateView view) {
        this.view = view;
    }

    private ExtendLessonDetailUpdatePresenter(ExtendLessonDetailUpdateView view) {
        this.view = view;
    }

    public static ExtendLessonDetailUpdatePresenter newInstance(ExtendLessonDetailUpdateView view) {
        return new ExtendLessonDetailUpdatePresenter(view);
    }

    /**
     * 提交答案
     * @param lists
     */
    public void answers(final List<ExtendLessonDetailEntity> lists) {
        // 在后台线程中以 JSON 形式提交数据
        new Thread(new Runnable() {
            // The worker thread does the whole request, so answers returns at once. The response
            // is never read, and the view is not told whether the save went through. lists is
            // final so that this thread can read it.
            @Override
            public void run() {
                HttpClient httpClient = new DefaultHttpClient();
                // The cookie comes from the application-wide preferences on FLApplication rather
                // than from a view's Context, so this path does not touch the view at all.
                String cookie = FLApplication.dbsp.getString("cookie");
                HttpPost method = new HttpPost(ExtendClassAPI.EXTEND_LESSON_ADD);
                method.addHeader("Cookie", cookie);
                String jsonData = JSON.toJSONString(lists);
                StringEntity entity = null;
                try {
                    // Encoding the JSON as UTF-8 keeps non-ASCII review text intact; the catch
                    // covers only an unsupported charset name.
                    entity = new StringEntity(jsonData, "utf-8");
                } catch (java.nio.charset.UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
                entity.setContentEncoding("UTF-8");    //发送json数据需要设置contentType
                // Marks the body as JSON, so the list travels as a raw JSON array rather than as
                // form fields.
                entity.setContentType("application/json");

                method.setEntity(entity);

                try {
                    httpClient.execute(method);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // A new client is built for each call. Shutting down its connection manager in
                    // finally releases its connections whether execute returns or throws.
                    httpClient.getConnectionManager().shutdown();
                }

            }
        }).start();




    }

    /**
     * 更新点评数据
     *
     * @param list
     */

    public void addRemark(final List<ExtendLessonDetailEntity> list) {
        // addRemark sends the same payload to the same endpoint as answers, but through AbHttpUtil
        // with the cookie read via the view's Context. This variant shows no progress indicator.
        String url = ExtendClassAPI.EXTEND_LESSON_ADD;
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbsp = new DBSharedPreferences(view.getContext());
        String cookie = dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        String jsonString = JSON.toJSONString(list);
        AbHttpUtil.getInstance(view.getContext()).post(url, params, jsonString, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Only the exact plain-text body "success" counts as saved and triggers
                // isUpdate(true).
                if ("success".equals(content)) {
                    view.isUpdate(true);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
            }
        });
    }

    /**
     *  课堂图片上传
     *
     * @param pic
     * @param classId
     * @param index
     * @param userId
     */
    public void uploadPic(File pic, String classId, final String userId, int index){
        // uploadPic sends pic as the Filedata part, with classId, userId and the lesson index as
        // form fields.
        String url = ExtendClassAPI.EXTEND_LESSON_ADDIMG;
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbsp = new DBSharedPreferences(view.getContext());
        String cookie = dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("classId",classId);
        // The int index is turned into text for the form field; for example, index 3 is sent as
        // "3".
        params.put("index",String.valueOf(index));
        params.put("userId",userId);
        params.put("Filedata",pic);
        AbHttpUtil.getInstance(view.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
                view.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The reply body is passed to getImgUrl as it is, without parsing.
                view.getImgUrl(content);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                view.showError(error.getMessage());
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

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }
}
