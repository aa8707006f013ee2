/*
 * Sends two kinds of statistics to the server: a score log entry for a course item and a video
 * view record. Both methods build form parameters and add the stored login cookies as a Cookie
 * header when there are any. They then post through AbHttpUtil with the context given at
 * construction. The response listeners only call their superclass methods, so results and failures
 * are not handled here.
 */
package com.telvotia.fippedclassroom.videocourse;

import android.content.Context;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.utils.Log;

public class VideoScoreControl {
    /**
     * Passed to AbHttpUtil.getInstance on each post. The field is public and can be reassigned, so
     * whatever value it holds at call time is used.
     */
    public Context mContext;
    private static final String TAG = "VideoScoreControl";

    public VideoScoreControl(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Posts courseId, relateId (the video id) and scoretype to /experience/studentScoreLog.do. It
     * returns nothing and gives the caller no way to learn the outcome.
     */
    public void stasExperenceScoreVideo(String videoId, String couserId,
                                        String scoretype) {
        String url = Constant.SERVER_ADDRESS
                + "/experience/studentScoreLog.do?";
        AbRequestParams params = new AbRequestParams();
        // Cookies come from the shared FLApplication.dbsp store. A null value means the request
        // goes out without a Cookie header.
        String cookies = FLApplication.dbsp.getLocCookies();
        if (cookies != null) {
            params.putHeader("Cookie", cookies);
        }
        // 传送参数到服务器
        params.put("courseId", "" + couserId);
        params.put("relateId", "" + videoId);
        // scoretype is passed as it is, without that conversion.
        params.put("scoretype", scoretype);
        AbHttpUtil.getInstance(mContext).post(url, params,
                new AbStringHttpResponseListener() {
                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // Only the default handling runs; the response body is ignored.
                        super.onSuccess(statusCode, content);
                    }

                    // 开始执行前
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    // 失败，调用
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        super.onFailure(statusCode, content, error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Posts videoId and viewType to /video/viewrecord/add.do, with the same cookie and listener
     * handling as the score call.
     */
    public void stasVideowatchState(String videoid, String viewtype) {
        Log.d(TAG, "stasVideowatchState() called with: videoid = [" + videoid + "], viewtype = [" + viewtype + "]");
        String url = Constant.SERVER_ADDRESS + "/video/viewrecord/add.do?";
        AbRequestParams params = new AbRequestParams();
        String cookies = FLApplication.dbsp.getLocCookies();
        if (cookies != null) {
            params.putHeader("Cookie", cookies);
        }
        // 传送参数到服务器
        params.put("videoId", "" + videoid);
        params.put("viewType", viewtype);
        AbHttpUtil.getInstance(mContext).post(url, params,
                new AbStringHttpResponseListener() {
                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                    }

                    // 开始执行前
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    // 失败，调用
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // Failures are left to the default listener handling; nothing is retried
                        // or reported to the caller.
                        super.onFailure(statusCode, content, error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

}
