/*
 * Drives the lesson-evaluation screen. getCommentKpi fetches the evaluation indicators for an oid,
 * and commentAdd submits a comment with its scores for that oid; both are POSTs through
 * AbHttpUtil. Each call copies the stored session cookie into a Cookie header. Each call then
 * reports back only through the CCommentyActy it was built with: showProgress on start, then a
 * result or showError, and hiddenProgress at the end. The two methods share no state besides that
 * activity, so they can be called in any order.
 */
package com.telvotia.fippedclassroom.extendclass.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.extendclass.model.CommentModel;
import com.telvotia.fippedclassroom.extendclass.model.CommentPub;
import com.telvotia.fippedclassroom.extendclass.net.ExtendClassAPI;
import com.telvotia.fippedclassroom.extendclass.view.activity.CCommentyActy;
import com.telvotia.fippedclassroom.model.HttpStateModel;

/**
 * 评课
 */
public class CComentPresenter {

    private  final static String TAG = "CComentPresenter";


    /**
     * Set only in the constructor. It supplies the Context used for preferences and HTTP, and it
     * receives every callback from both requests.
     */
    CCommentyActy cCommentyActy;

    public CComentPresenter(CCommentyActy cCommentyActy) {
        this.cCommentyActy = cCommentyActy;
    }
    /**
     * Posts oid to the indicator endpoint. On a response whose code is "200", it hands the parsed
     * message object to showCommentKpiInfo.
     */
    public void getCommentKpi(String oid) {
        String url = ExtendClassAPI.EXTEND_COMMENTED_KPI;
        AbRequestParams params = new AbRequestParams();
        // The value saved under the key "cookie" carries the login session. When none is stored,
        // the request goes out without a Cookie header.
        DBSharedPreferences dbsp = new DBSharedPreferences(cCommentyActy.getContext());
        String cookie = dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("oid",oid);
        AbHttpUtil.getInstance(cCommentyActy.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
                cCommentyActy.showProgress();
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                CommentPub message = null;
                try {
                    CommentModel commentPubHttpResponse = JSON.parseObject(content, CommentModel.class);
                     // A null parse result makes this line throw. The catch below turns that into
                     // showError, the same outcome as a non-200 code.
                     message = commentPubHttpResponse.message;
                    // Compared as the string "200". Any other code calls showError.
                    if ("200".equals(commentPubHttpResponse.code)) {
                        cCommentyActy.showCommentKpiInfo(message);
                    } else {
                        cCommentyActy.showError();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    cCommentyActy.showError();
                }

            }

            // Transport and HTTP-level failures also end in showError; neither the body nor the
            // error is passed to the activity.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                cCommentyActy.showError();
            }

            // Hides the progress indicator that onStart showed.
            @Override
            public void onFinish() {
                super.onFinish();
                cCommentyActy.hiddenProgress();
            }
        });
    }

    /**
     * Sends the comment text and the scores string as form fields alongside oid. The scores value
     * is passed through exactly as given, so how individual scores are packed into it is up to the
     * caller.
     */
    public void commentAdd(String oid,String comment,String scores) {
        String url = ExtendClassAPI.EXTEND_COMMENTED_ADD;
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbsp = new DBSharedPreferences(cCommentyActy.getContext());
        String cookie = dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("oid",oid);
        params.put("comment",comment);
        params.put("scores",scores);
        AbHttpUtil.getInstance(cCommentyActy.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
                cCommentyActy.showProgress();
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // Only the status code of the reply is read; HttpStateModel is parsed just to
                    // check it.
                    HttpStateModel httpResponse = JSON.parseObject(content, HttpStateModel.class);
                    // Only code "200" calls showSucess. A different code calls showError.
                    if ("200".equals(httpResponse.code)) {
                        cCommentyActy.showSucess();
                    } else {
                        cCommentyActy.showError();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    cCommentyActy.showError();
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                cCommentyActy.showError();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                cCommentyActy.hiddenProgress();
            }
        });
    }

}
