/*
 * Loads the signed-in student's two extension-class evaluations by POST and passes each to its own
 * view. bindTotalView and bindDailyView must be called before getLessonTotalEva and
 * getLessonDailyEva, because each request takes its context from the bound view and reports back
 * to it. Both requests use params, which sends the stored cookie, the classId and the user id.
 * Each request shows progress when it starts, then shows either the parsed data or an error, and
 * hides progress when it finishes. The lifecycle hooks do nothing.
 */
package com.telvotia.fippedclassroom.extendclass.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.extendclass.model.InterestClassLessonScore;
import com.telvotia.fippedclassroom.extendclass.model.InterestClassTranscript;
import com.telvotia.fippedclassroom.extendclass.net.ExtendClassAPI;
import com.telvotia.fippedclassroom.extendclass.view.ExtendStuEvTotalView;
import com.telvotia.fippedclassroom.extendclass.view.ExtendStuEvalueView;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.model.UserInfoDetail;

import java.util.List;

/**
 * presenter
 * 学生端
 * 我的拓展课评价: 总评 (one transcript) and 日常评价 (one score per lesson) of the signed-in
 * student in one class.
 */
public class ExtendStuEvaluatedPresenter implements IPresenter {

    private ExtendStuEvTotalView totalView;
    private ExtendStuEvalueView dailyView;

    public void bindTotalView(ExtendStuEvTotalView totalView) {
        this.totalView = totalView;
    }

    public void bindDailyView(ExtendStuEvalueView dailyView) {
        this.dailyView = dailyView;
    }

    /**
     * Builds the body shared by both requests. The Cookie header is added only when a cookie is
     * stored; without one, the request goes out with no session header.
     */
    private AbRequestParams params(android.content.Context context, String classId) {
        AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(context).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("classId", classId);
        params.put("userId", UserInfoDetail.getOwnUserId());
        return params;
    }

    /**
     * 日常评价: a bare array of the lesson scores.
     */
    public void getLessonDailyEva(String classId) {
        String url = ExtendClassAPI.EXTEND_STUDENT_DAYREMARK;
        AbHttpUtil.getInstance(dailyView.getContext()).post(url, params(dailyView.getContext(), classId), new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
                dailyView.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // A reply fastjson cannot read as an array of lesson scores throws here. It
                    // lands in the catch, which shows the exception message instead of a list.
                    List<InterestClassLessonScore> list = JSON.parseArray(content, InterestClassLessonScore.class);
                    dailyView.showList(list);
                } catch (Exception e) {
                    dailyView.showError(e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // The error text is the response body the library passes back, not a fixed
                // message.
                dailyView.showError(content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dailyView.hiddenProgress();
            }
        });
    }

    /**
     * 总评: one transcript object.
     */
    public void getLessonTotalEva(String classId) {
        String url = ExtendClassAPI.EXTEND_STUDENT_MYGENERAL_REMARK;
        AbHttpUtil.getInstance(totalView.getContext()).post(url, params(totalView.getContext(), classId), new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
                totalView.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    InterestClassTranscript transcript = JSON.parseObject(content, InterestClassTranscript.class);
                    // A transcript counts as present only when both semesterscore and finalresult
                    // are set. A null reply, or one missing either score, shows 暂无总评 instead.
                    if (transcript != null && transcript.semesterscore != null && transcript.finalresult != null) {
                        totalView.showDetailData(transcript);
                    } else {
                        totalView.showError("暂无总评");
                    }
                } catch (Exception e) {
                    totalView.showError(e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                totalView.showError(content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                totalView.hiddenProgress();
            }
        });
    }

    /**
     * No lifecycle work is done: bound views are kept, and running requests are left to finish.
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
