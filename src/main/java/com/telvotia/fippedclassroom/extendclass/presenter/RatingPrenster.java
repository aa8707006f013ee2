/*
 * Fetches the rating result for one item, identified by oid, and shows it in a RatingStarFragment.
 * The fragment also supplies the context and takes the progress and error callbacks.
 */
package com.telvotia.fippedclassroom.extendclass.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.extendclass.model.RatingScoreResponse;
import com.telvotia.fippedclassroom.extendclass.net.ExtendClassAPI;
import com.telvotia.fippedclassroom.extendclass.view.fragment.RatingStarFragment;

/**
 * presenter
 * 评论
 */
public class RatingPrenster {
    private static final String TAG = "RatingPrenster";
    /**
     * Set at construction; every callback of getRatinglist goes to this fragment.
     */
    RatingStarFragment fragment;

    public RatingPrenster(RatingStarFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * The fragment gets showProgress when the request starts and hiddenProgress when it finishes,
     * whatever the outcome.
     */
    public void getRatinglist(String oid) {
        String url = ExtendClassAPI.EXTEND_COMMENTED_RESULT;
        AbRequestParams params = new AbRequestParams();
        params.put("oid", oid);
        DBSharedPreferences df = new DBSharedPreferences(fragment.getContext());
        String userCookie = df.getString("cookie");
        if (userCookie != null) {
            params.putHeader("Cookie", userCookie);
        }

        AbHttpUtil.getInstance(fragment.getContext()).post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {

                super.onSuccess(statusCode, content);
                try {

                    RatingScoreResponse rs = JSON.parseObject(content, RatingScoreResponse.class);
                    // Only a code of "200" reaches showResult, with the message field as the
                    // result; any other code ends with neither a result nor an error shown. A
                    // reply that parses to null throws here and is handled by the catch.
                    if ("200".equals(rs.code)) {
                        fragment.showResult(rs.message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    fragment.showError("加载失败");
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                fragment.showProgress();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A failed request shows the same fixed message as a parse failure.
                super.onFailure(statusCode, content, error);
                fragment.showError("加载失败");

            }

            @Override
            public void onFinish() {
                super.onFinish();
                fragment.hiddenProgress();
            }
        });
    }

}
