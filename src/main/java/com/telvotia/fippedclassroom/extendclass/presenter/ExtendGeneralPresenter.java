/*
 * Loads a class's final-assessment transcript list from the server and passes it to an
 * ExtendGeneralView. The view's Context supplies both the stored cookie and the HTTP client. Empty
 * lists, unreadable replies and failed requests are all reported to the view as null.
 */
package com.telvotia.fippedclassroom.extendclass.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.extendclass.model.ExtendGeneralPojo;
import com.telvotia.fippedclassroom.extendclass.net.ExtendClassAPI;
import com.telvotia.fippedclassroom.extendclass.view.ExtendGeneralView;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;

public class ExtendGeneralPresenter implements IPresenter {

    private static String  TAG = "ExtendGeneralPresenter";
    private ExtendGeneralView view;
    /**
     * Replaces the view that callbacks use. A request already in flight reads this field when its
     * callbacks run, so swapping the view mid-request redirects them.
     */
    public void setView(ExtendGeneralView view) {
        this.view = view;
    }

    private ExtendGeneralPresenter(ExtendGeneralView view) {
        this.view = view;
    }

    /**
     * The only way to create the presenter, since the constructor is private.
     */
    public static ExtendGeneralPresenter newInstance(ExtendGeneralView view) {
        return new ExtendGeneralPresenter(view);
    }

    /**
     * 获取总评列表
     *
     * @param classId
     */
    public void getGeneralDate(String  classId) {
        String url = ExtendClassAPI.EXTEND_GENERAL_LIST;
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbsp = new DBSharedPreferences(view.getContext());
        String cookie = dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("classId", classId);
        AbHttpUtil.getInstance(view.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
                view.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    ExtendGeneralPojo message = JSON.parseObject(content, ExtendGeneralPojo.class);
                    if (message != null) {
                        // An empty transcriptList is turned into null, so the view sees the same
                        // value for a class with no transcripts as for a failed request. For
                        // example, a reply whose transcriptList has size 0 calls
                        // getGeneralList(null).
                        if (message.transcriptList != null && message.transcriptList.size() > 0) {
                            view.getGeneralList(message.transcriptList);
                        } else {
                            view.getGeneralList(null);
                        }
                    }
                }catch (Exception e) {
                    // Parse errors are not logged or shown; they are reported as an empty result.
                    view.getGeneralList(null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                view.getGeneralList(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hiddenProgress();
            }
        });
    }

    /**
     * The lifecycle hooks required by IPresenter do nothing here, so a request already started
     * keeps running when the screen pauses or is destroyed.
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
}
