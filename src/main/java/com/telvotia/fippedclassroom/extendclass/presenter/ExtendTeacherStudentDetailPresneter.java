/*
 * Loads one student's answer details for a class. getDate posts classId and stuId with the stored
 * cookie, parses the reply as a JSON array, converts each element to an
 * ExtendTeacherStDetailEntity and hands the list to the view. The view field, set at creation or
 * by setView, supplies the context and receives every callback. The lifecycle hooks do nothing.
 */
package com.telvotia.fippedclassroom.extendclass.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.extendclass.model.ExtendTeacherStDetailEntity;
import com.telvotia.fippedclassroom.extendclass.net.ExtendClassAPI;
import com.telvotia.fippedclassroom.extendclass.view.ExtendTeacherStDetailView;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * presnter
 * 教师端
 * 答题情况
 */
public class ExtendTeacherStudentDetailPresneter implements IPresenter {

    private ExtendTeacherStDetailView view;


    public void setView(ExtendTeacherStDetailView view) {
        this.view = view;
    }

    private ExtendTeacherStudentDetailPresneter(ExtendTeacherStDetailView view) {
        this.view = view;
    }

    public static ExtendTeacherStudentDetailPresneter newInstance(ExtendTeacherStDetailView view) {
        return new ExtendTeacherStudentDetailPresneter(view);
    }

    /**
     * Both ids are sent as form fields; when the stored cookie is null the Cookie header is simply
     * left off.
     */
    public void getDate(String classId,String stuId) {
        String url = ExtendClassAPI.EXTEND_TEACHER_STDETAIL;
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences df = new DBSharedPreferences(view.getContext());
        String userCookie = df.getString("cookie");
        if (userCookie != null) {
            params.putHeader("Cookie", userCookie);
        }
        params.put("classId", classId);
        params.put("stuId", stuId);

        AbHttpUtil.getInstance(view.getContext()).post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {

                super.onSuccess(statusCode, content);
                try {


                    JSONArray  jsonArray =JSONArray.parseArray(content);
                    JSONObject jsonObject =null;
                    ExtendTeacherStDetailEntity    bean= null;
                    List<ExtendTeacherStDetailEntity> huDTOList =new ArrayList<ExtendTeacherStDetailEntity>() ;
                    // Each element must be a JSON object or the cast throws. Elements that convert
                    // to null are skipped, so the list can be shorter than the array.
                    for(int i=0;i<jsonArray.size();i++) {
                        jsonObject = (JSONObject) jsonArray.get(i);
                        bean =JSON.toJavaObject(jsonObject, ExtendTeacherStDetailEntity.class);
                        if (bean != null) {
                            huDTOList.add(bean);
                        }

                    }

                        // Called even when the array is empty, so the view gets an empty list
                        // rather than null.
                        view.getDetail(huDTOList);

                } catch (Exception e) {
                    // Unlike onFailure, this path reports the exception message rather than the
                    // reply text; an element that is not a JSON object also ends up here.
                    view.showError(e.getMessage());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showProgress();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                view.showError(content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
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
