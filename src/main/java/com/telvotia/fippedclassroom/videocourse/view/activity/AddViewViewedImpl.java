/*
 * Sends a video view record to the server by posting the video id and view-type code to the
 * endpoint, with the stored cookie attached when one exists. The response callbacks only defer to
 * the base listener, so neither the result nor a failure reaches the caller.
 */
package com.telvotia.fippedclassroom.videocourse.view.activity;

import android.content.Context;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.FLApplication;

public class AddViewViewedImpl implements AddVideoViewed {
    public Context mContext;
    private static final String TAG = "AddViewViewedImpl";
    public AddViewViewedImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void add(String videoId,int viewtype){
        AbRequestParams params = new AbRequestParams();
        String cookie = FLApplication.dbsp.getLocCookies();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        // Concatenation makes a null videoId go out as the text "null" rather than fail.
        params.put("videoId","" + videoId);
        params.put("viewType",viewtype+"");
        AbHttpUtil httpUtil = AbHttpUtil.getInstance(mContext);
        httpUtil.post(URL, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }
}
