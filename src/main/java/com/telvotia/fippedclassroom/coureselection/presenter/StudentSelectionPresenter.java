/*
 * Sends a student's two course-selection requests: one fetches the selection result for a term and
 * grade, and the other submits a single choice. Both shorten a term label that contains the
 * semester word to its first 11 characters, attach the stored cookie, post through AbHttpUtil, and
 * report back only through the view given to the call. The submit request checks view.getContext()
 * before each view call, but the result request does not.
 */
package com.telvotia.fippedclassroom.coureselection.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.coureselection.model.CouserSelectionAPI;
import com.telvotia.fippedclassroom.coureselection.model.SelectCourseResultResponse;
import com.telvotia.fippedclassroom.coureselection.view.SelectionSubmitView;
import com.telvotia.fippedclassroom.coureselection.view.StuSeleResultView;
import com.orhanobut.logger.Logger;

public class StudentSelectionPresenter extends BaseTablePresenter {

    private static final String TAG = "StudentPresenter";

    //学生获取选课结果
    public void getSelcetionResult(final StuSeleResultView view, String term, String gradeId) {
        AbRequestParams params = new AbRequestParams();
        String cookie = FLApplication.dbsp.getLocCookies();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }

        // A term containing the word for semester is cut to its first 11 characters, and any other
        // term is sent as given. A null term throws before any request is made, and a semester
        // label shorter than 11 characters makes substring throw.
        if(term.contains("学期")){
            term = term.substring(0,11);
        }
        params.put("term", term);
        params.put("gradeId", gradeId);
        // The exact values sent are logged, which helps compare them with what the server
        // received.
        Logger.d("getSelcetionResult() called with: " + "\nterm: " + term + "\ngradeId: " + gradeId);
        AbHttpUtil.getInstance(view.getContext()).post(CouserSelectionAPI.GET_XUANKE_RESULT, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // The whole parsed reply goes to the view without field checks, so an empty
                    // result is left for the view to handle.
                    SelectCourseResultResponse stuSelectionResult = JSONObject.parseObject(content, SelectCourseResultResponse.class);
                    view.showResult(stuSelectionResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors and network failures show the same message, so the user cannot
                    // tell the two apart.
                    view.showError("解析失败");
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
                view.showError("解析失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hiddenProgress();
            }
        });
    }
    //学生选课
    //参数     term           2016-2017第一学期
    //gradeId        年级Id
    //xkId           选课ID
    //subGroupId       组Id

    public void XuankeDo(String term, String gradId, String xkId, String subGroupId,final SelectionSubmitView view) {
        AbRequestParams params = new AbRequestParams();
        // The same semester trimming as getSelcetionResult is applied, so both requests send
        // matching term values for the same label.
        if(term.contains("学期")){
            term = term.substring(0,11);
        }
        params.put("term", term);
        params.put("gradeId", gradId);
        params.put("xkId", xkId);
        params.put("subGroupId", subGroupId);
        Logger.d("XuankeDo() called with: " + "\nterm: " + term + "\ngradeId: " + gradId
                + "\nxkId: " + xkId + "\nsubGroupId: " + subGroupId);
        String cookie = FLApplication.dbsp.getLocCookies();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(view.getContext()).post(CouserSelectionAPI.GET_studentXK, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // Success is judged by the body's code alone, and statusCode is not consulted.
                    // A code of 200 counts as success; every other body is reported as
                    // "selection not open".
                    if("200".equals(JSONObject.parseObject(content).getString("code"))){
                        // Every view call in this listener first checks that the view still
                        // returns a context, so a view that returns null receives no further
                        // calls.
                        if(view.getContext()!=null){
                            view.showsuesss("选课成功");
                        }

                    }else {
                        if(view.getContext()!=null){
                            view.showError("选课未开放");
                        }

                    }

                } catch (Exception e) {
                    // A body that is not a JSON object ends here and shows "selection failed",
                    // which differs from the "selection not open" message given for a parsed
                    // non-200 code.
                    e.printStackTrace();
                    if(view.getContext()!=null){
                        view.showError("选课失败");
                    }

                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if(view.getContext()!=null){
                    view.showProgress();
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                if(view.getContext()!=null){
                    // A network failure has its own message, which names the network request as
                    // the cause.
                    view.showError("选课失败，网络请求异常");
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if( view.getContext()!=null ){
                    view.hiddenProgress();
                }
            }
        });
    }
}
