/*
 * Requests a ranked subject score table for one class from the score-analysis service and passes
 * the result to a MasterStStatisticsView. setMasterStStatisticsView must be called before
 * getMasterSubjectTable, because the request reads the view's context both to find the stored
 * cookie and to get the HTTP client. The response's code field decides the outcome: it either
 * produces an error message or leads to parsing the body into TeacherClassRankPojo, whose
 * scoreDTOList is then rendered.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.scoreAnalysis.model.TeacherClassRankPojo;
import com.telvotia.fippedclassroom.scoreAnalysis.model.net.ScoreAnalysAPI;
import com.telvotia.fippedclassroom.scoreAnalysis.view.MasterStStatisticsView;

import org.json.JSONObject;

public class MasterStStatisticsPresenter implements IPresenter {

    private static String TAG = "MasterStStatisticsPresenter";
    /**
     * Set once from outside; every request and every callback below reads it, so it must stay
     * non-null for as long as a request is in flight.
     */
    private MasterStStatisticsView masterStStatisticsView;

    public void setMasterStStatisticsView(MasterStStatisticsView masterStStatisticsView) {
        this.masterStStatisticsView = masterStStatisticsView;
    }

    public static MasterStStatisticsPresenter newInstance() {
        return new MasterStStatisticsPresenter();
    }

    public void getMasterSubjectTable(String classId, String subjectId, String gradeId, String schoolId, int order) {
        AbRequestParams params = new AbRequestParams();
        // The saved session cookie is sent as a Cookie header only when one is stored; without it
        // the request still goes out, just with no header.
        DBSharedPreferences sharedPreferences = new DBSharedPreferences(masterStStatisticsView.getContext());
        String cookie = sharedPreferences.getString("cookie");
        if (null != cookie) {
            params.putHeader("Cookie", cookie);
        }
        params.put("classId", classId);
        params.put("subjectId", subjectId);
        params.put("gradeId", gradeId);
        params.put("schoolId", schoolId);
        // The server receives order as text, so an order of 1 is posted as "1".
        params.put("order", String.valueOf(order));
        AbHttpUtil.getInstance(masterStStatisticsView.getContext()).post(ScoreAnalysAPI.MASTER_SUBJECT_TABLE, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // A body without a code field makes getInt throw, which leads to the catch
                    // block and the no-data message rather than the fixed failure text.
                    int code = jsonObject.getInt("code");
                    if (code == 500) {
                        masterStStatisticsView.showError("获取数据失败!");
                    } else {
                        TeacherClassRankPojo grades = JSON.parseObject(content, TeacherClassRankPojo.class);
                        // A parsed body whose scoreDTOList is missing is treated as "no data", not
                        // as a failure.
                        if (grades != null && grades.scoreDTOList != null) {
                            masterStStatisticsView.renderTableList(grades.scoreDTOList);
                        } else {
                            // The no-data string is shown only while the view still has a context;
                            // otherwise the response is dropped without any callback.
                            if (masterStStatisticsView.getContext() != null) {
                                masterStStatisticsView.showError(masterStStatisticsView.getContext().getString(R.string.progressScoreNodata));
                            }
                        }
                    }
                } catch (Exception e) {
                    if (masterStStatisticsView.getContext() != null) {
                        masterStStatisticsView.showError(masterStStatisticsView.getContext().getString(R.string.progressScoreNodata));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // A network or HTTP failure shows the same fixed text that a code of 500 shows.
                masterStStatisticsView.showError("获取数据失败!");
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
