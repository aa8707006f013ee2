/*
 * Loads a student's score history over HTTP POST and passes the parsed results to view callbacks.
 * A StudentHistoryView must be set through setStudentHistorymView before either request, because
 * both take from it the context for the stored cookie, the HTTP client and string resources.
 * getSubjects sends the subject list to that view, while getHistoryDetail turns one subject's exam
 * history into table rows and two chart series for a StudentHisShowDetailView passed in on each
 * call. In both, a response code of 500 is reported as an error and any other code is parsed.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.scoreAnalysis.model.HistoryScoreEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.model.HistoryScorePojo;
import com.telvotia.fippedclassroom.scoreAnalysis.model.HistorySubjectpojo;
import com.telvotia.fippedclassroom.scoreAnalysis.model.net.ScoreAnalysAPI;
import com.telvotia.fippedclassroom.scoreAnalysis.view.StudentHisShowDetailView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.StudentHistoryView;
import com.telvotia.fippedclassroom.view.LineChartView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StudentHisScorePresenter implements IPresenter {
    private static String TAG = "StudentTermPresenter";

    /**
     * 历史成绩页；
     */
    private StudentHistoryView studentHistoryView;

    public static StudentHisScorePresenter newInstance() {
        StudentHisScorePresenter studentHisScorePresenter = new StudentHisScorePresenter();
        return studentHisScorePresenter;
    }

    public void setStudentHistorymView(StudentHistoryView studentHistoryView) {
        this.studentHistoryView = studentHistoryView;
    }

    /**
     * 历史成绩页：获取科目列表
     *
     * @param classId 班级id
     */
    public void getSubjects(String classId) {
        AbRequestParams params = new AbRequestParams();


        // The value stored under "cookie" is forwarded as the Cookie header; when getString yields
        // null the request is sent without one.
        String cookie = new DBSharedPreferences(studentHistoryView.getContext()).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }


        params.put("classId", classId);

        AbHttpUtil.getInstance(studentHistoryView.getContext()).post(ScoreAnalysAPI.STU_HISTORY_SCORE, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // The body is read twice: org.json only checks the code field, then fastjson
                    // maps the whole body onto HistorySubjectpojo.
                    JSONObject jo = new JSONObject(content);
                    // Only 500 counts as a server failure; any other code, such as 200 or 0, goes
                    // on to parsing, and a body with no code field throws into the catch block.
                    if (jo.getInt("code") != 500) {
                        HistorySubjectpojo pojo = JSON.parseObject(content, HistorySubjectpojo.class);
                        if (pojo != null) {
                            studentHistoryView.renderSubjects(pojo.subjectViewList);
                        }
                    } else {
                        studentHistoryView.showError("获取数据失败!");
                    }
                } catch (Exception e) {
                    // A parse failure renders a null subject list rather than showing an error, so
                    // renderSubjects must accept null.
                    studentHistoryView.renderSubjects(null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                studentHistoryView.showError("获取数据失败!");
            }
        });

    }

    /**
     * 历史成绩页完整成绩表和走势图（折线图）
     *
     * @param classId             班级id
     * @param schoolYear          学年
     * @param subjectId           学科ID
     * @param studentHisShowDetail 显示明细接口
     */
    public void getHistoryDetail(String classId, String schoolYear, String subjectId, final StudentHisShowDetailView studentHisShowDetail) {
        AbRequestParams params = new AbRequestParams();

        String cookie = new DBSharedPreferences(studentHistoryView.getContext()).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("classId", classId);
        params.put("schoolYear", schoolYear);
        params.put("subjectId", subjectId);
        // The order parameter is always sent as "0"; callers cannot change it.
        params.put("order", String.valueOf(0));

        AbHttpUtil.getInstance(studentHistoryView.getContext()).post(ScoreAnalysAPI.STU_HISTORY_DETAIL, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                // The progress indicator shown here is hidden again in both onSuccess and
                // onFailure.
                studentHisShowDetail.showProgress();

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                studentHisShowDetail.hiddenProgress();
                try {
                    JSONObject jo = new JSONObject(content);
                    if (jo.getInt("code") != 500) {
                        HistoryScorePojo pojo = JSON.parseObject(content, HistoryScorePojo.class);
                        // An empty exam-name array is reported with the no-data message rather
                        // than as a server error; a null array throws and reaches the same message
                        // through the catch block.
                        if (pojo != null && pojo.examNameList.length > 0) {
                            List<HistoryScoreEntity> historyScoreEntities = new ArrayList<>();

                            List<LineChartView.LineChartBean> personScoreList = new ArrayList<>();

                            // Both series use the exam names as labels; index 0 holds the
                            // student's scores and index 1 the class scores.
                            personScoreList.add(new LineChartView.LineChartBean(pojo.stuScoreList, pojo.examNameList));
                            personScoreList.add(new LineChartView.LineChartBean(pojo.classScoreList, pojo.examNameList));

                            // Builds one table row per exam by reading the four arrays in
                            // parallel: with three exam names, rows 0 to 2 take element i of
                            // classRanking, examNameList, stuScoreList and classScoreList. An
                            // array shorter than examNameList throws an index error, which the
                            // catch block turns into the no-data message.
                            for (int i = 0; i < pojo.examNameList.length; i++) {
                                historyScoreEntities.add(new HistoryScoreEntity(pojo.classRanking[i], pojo.examNameList[i], pojo.stuScoreList[i], pojo.classScoreList[i]));
                            }
                            studentHisShowDetail.renderScoreList(historyScoreEntities);
                            studentHisShowDetail.renderPersonScore(personScoreList);

                        } else {
                         // The no-data text comes from a string resource, so it is shown only
                         // while the history view still has a context; otherwise the detail view
                         // gets no message.
                         if (studentHistoryView.getContext()!=null){
                             studentHisShowDetail.showError(studentHistoryView.getContext().getString(R.string.progressScoreNodata));
                         }
                        }
                    } else {
                        studentHisShowDetail.showError("获取数据失败!");
                    }
                } catch (Exception e) {
                    if (studentHistoryView.getContext()!=null){
                        studentHisShowDetail.showError(studentHistoryView.getContext().getString(R.string.progressScoreNodata));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                studentHisShowDetail.hiddenProgress();
                studentHisShowDetail.showError("获取数据失败!");
            }
        });
    }

    /**
     * The lifecycle hooks are empty, and the view reference set earlier stays in place through
     * pause, resume and destroy.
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
