/*
 * Fetches the review entries for one lesson index of a class and turns the JSON array reply into
 * ExtendLessonDetailEntity objects for an ExtendLessonDetailView. The entries live in one list
 * field that is created on first use and reused by later calls. That same list object is what the
 * view receives.
 */
package com.telvotia.fippedclassroom.extendclass.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.extendclass.model.ExtendLessonDetailEntity;
import com.telvotia.fippedclassroom.extendclass.net.ExtendClassAPI;
import com.telvotia.fippedclassroom.extendclass.view.ExtendLessonDetailView;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程点评列表详情页
 */
public class ExtendLessonDetailPresenter implements IPresenter {

    private ExtendLessonDetailView view;
    /**
     * Shared across requests. The view is handed this very instance, so a later getLessonDetail
     * refills the list the view already holds.
     */
    private List<ExtendLessonDetailEntity> list;
    public void setView(ExtendLessonDetailView view) {
        this.view = view;
    }

    private ExtendLessonDetailPresenter(ExtendLessonDetailView view) {
        this.view = view;
    }

    public static ExtendLessonDetailPresenter newInstance(ExtendLessonDetailView view) {
        return new ExtendLessonDetailPresenter(view);
    }

    /**
     * 获取教师点评的详情
     * @param classId
     * @param index
     */
    public void getLessonDetail(String  classId,String index) {
        String url = ExtendClassAPI.EXTEND_LESSON_DETAIL;
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbsp = new DBSharedPreferences(view.getContext());
        String cookie = dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        // classId and index go as form fields, and index is sent as the exact string the caller
        // supplies.
        params.put("classId", classId);
        params.put("index", index);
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
                    // The reply must parse to a JSON array. A null result throws at array.size()
                    // and ends in showError with the exception message.
                    JSONArray array = JSONArray.parseArray(content);
                    if (list == null) {
                        list = new ArrayList<ExtendLessonDetailEntity>();
                    }
                    // Old entries are cleared only when the new array has items. For example,
                    // after a reply of 3 entries, a reply of [] leaves those 3 in place, and they
                    // are passed to getLessons again.
                    if (array.size() != 0) {
                        list.clear();
                    }
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject object = (JSONObject) array.get(i);
                        ExtendLessonDetailEntity entity = JSON.toJavaObject(object, ExtendLessonDetailEntity.class);
                        // A missing pictureUrl becomes the empty string, so the view can read it
                        // without a null check.
                        if (entity != null && entity.getPictureUrl() == null) {
                            entity.setPictureUrl("");
                        }
                        list.add(entity);
                    }
                    String s = JSON.toJSONString(list);
                    view.getLessons(list);
                }catch (Exception e) {
                    view.showError(e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // On failure, the response body is shown as the error text.
                view.showError(content);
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
