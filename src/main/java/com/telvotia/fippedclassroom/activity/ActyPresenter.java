/*
 * Claims a voucher by posting to giveVoucher.do with the locally stored cookies and maps the JSON
 * resultCode onto IActyView callbacks. A progress dialog is shown in onStart and hidden in
 * onFinish, so it wraps every outcome.
 */
package com.telvotia.fippedclassroom.activity;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;

import org.json.JSONObject;

public class ActyPresenter {
    private static final String TAG = "ActyPresenter";
    /**
     * Product id the views open after a successful claim.
     */
    public static final String goodsid = "57c007d03d4df95eda9f08fa";

    private IActyView view;

    public ActyPresenter(IActyView view) {
        this.view = view;
    }

    public void fetch() {
        getConponables();
    }

    public void getConponables() {
        String url = Constant.SERVER_ADDRESS + "/mall/users/giveVoucher.do";
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(view.getContext());
        String Cookie = dbSharedPreferences.getLocCookies();
        if (Cookie != null) {
            params.putHeader("Cookie", Cookie);
        }
        AbHttpUtil.getInstance(view.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    // The first-show flag is cleared before parsing, so a failed or refused claim
                    // clears it as well.
                    JionTime jionTime= new JionTime();
                    jionTime.clearFisrtShow();
                    JSONObject jsonObject = new JSONObject(content);
                    int resultCode = jsonObject.getInt("resultCode");
                    // resultCode 0 shows success and then records the join in JionTime. Any other
                    // code is treated as an unbound phone and opens the binding screen. Non-JSON
                    // content or a missing resultCode throws and shows the request-failed toast.
                    if (resultCode == 0) {
                        view.showSucessData();
                        jionTime.putSucessJoin();
                    } else {
                        view.showError("手机号码未绑定");
                        view.navgatorToBindNumber();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError("请求失败");
                }
            }

            @Override
            public void onStart() {
                view.showProgress();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                view.showError("请求失败");
            }

            @Override
            public void onFinish() {
                view.hiddenProgress();
            }
        });
    }

}
