/*
 * Saves teacher-edited final assessments and uploads pictures for them, reporting to an
 * ExtendGeneralUpdateView. updateRemark serializes the whole list of ExtendGeneralEntity objects
 * into one JSON string sent as the request body. uploadPic sends a file with classId and userId as
 * form fields and hands the server's reply to the view. Both read the session cookie through the
 * view's Context and bracket the request with showProgress and hiddenProgress.
 */
package com.telvotia.fippedclassroom.extendclass.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.extendclass.model.ExtendGeneralEntity;
import com.telvotia.fippedclassroom.extendclass.net.ExtendClassAPI;
import com.telvotia.fippedclassroom.extendclass.view.ExtendGeneralUpdateView;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;

import java.io.File;
import java.util.List;

public class ExtendGeneralUpdatePresenter implements IPresenter {

    private static String  TAG = "ExtendGeneralUpdate";
    private ExtendGeneralUpdateView view;
    private List<ExtendGeneralEntity> list;
    /**
     * Lets the owner swap the callback target after creation; pending callbacks read this field
     * when they fire.
     */
    public void setView(ExtendGeneralUpdateView view) {
        this.view = view;
    }

    private ExtendGeneralUpdatePresenter(ExtendGeneralUpdateView view) {
        this.view = view;
    }

    public static ExtendGeneralUpdatePresenter newInstance(ExtendGeneralUpdateView view) {
        return new ExtendGeneralUpdatePresenter(view);
    }

    /**
     * 更新点评数据
     *
     * @param list
     */
    public void updateRemark(List<ExtendGeneralEntity> list) {
        // updateRemark serializes its list argument as given, so the entities must already hold
        // the edited values. Here the params object carries only the Cookie header.
        String url = ExtendClassAPI.EXTEND_GENERAL_UPDATE;
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbsp = new DBSharedPreferences(view.getContext());
        String cookie = dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        // fastjson writes the list as a JSON array; for example, two entities become
        // "[{...},{...}]". That string is passed as the raw body through the string-body overload
        // of post.
        String jsonString = JSON.toJSONString(list);
        AbHttpUtil.getInstance(view.getContext()).post(url, params, jsonString, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
                view.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The server's acknowledgement is compared as the exact plain-text body "success",
                // and isUpdate(true) is called only on that match.
                if ("success".equals(content)) {
                    view.isUpdate(true);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // A failed request reports false through the same isUpdate callback.
                view.isUpdate(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hiddenProgress();
            }
        });
    }
    /**
     *  课堂图片上传
     *
     * @param pic
     * @param classId
     * @param userId
     */
    public void uploadPic(File pic, String classId, final String userId){
        // uploadPic sends pic as the multipart part named Filedata, together with classId and
        // userId as form fields.
        String url = ExtendClassAPI.EXTEND_GENERAL_ADDPIC;
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbsp = new DBSharedPreferences(view.getContext());
        String cookie = dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("classId",classId);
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
                // The raw body is given to getImgUrl unchanged; any trimming or decoding is left
                // to the view.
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
