/*
 * Fetches one student's scores for a class from the server and turns them into chart and table
 * models for the result views passed to each call. Each fetch method reads the saved cookie
 * through the context of the StudentTermView, posts classId, and handles the reply in asynchronous
 * callbacks. A JSON "code" of 500 counts as failure; any other reply is parsed with fastjson into
 * a pojo and then checked before rendering. setStudentTermView must be called before either fetch
 * method, because both take their context from that view.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.scoreAnalysis.model.PersonScorePojo;
import com.telvotia.fippedclassroom.scoreAnalysis.model.TermScoreEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.model.TermScorePojo;
import com.telvotia.fippedclassroom.scoreAnalysis.model.net.ScoreAnalysAPI;
import com.telvotia.fippedclassroom.scoreAnalysis.view.StudentTermShowLineChartView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.StudentTermShowTableView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.StudentTermView;
import com.telvotia.fippedclassroom.view.BarChartView;
import com.telvotia.fippedclassroom.view.LineChartView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StudentTermPresenter implements IPresenter {
    private static String TAG = StudentTermPresenter.class.getSimpleName();
    /**
     * Supplies the Android context for the cookie store, the HTTP client and the no-data string
     * resource; the result views are passed per call and held only by each listener.
     */
    private StudentTermView studentTermView;

    public static StudentTermPresenter newInstance() {
        StudentTermPresenter presenter = new StudentTermPresenter();
        return presenter;

    }

    public void setStudentTermView(StudentTermView studentTermView) {
        this.studentTermView = studentTermView;
    }

    /*获取学生成绩与年级成绩折线图数据*/
    public void getPersonScore(String classId, final StudentTermShowLineChartView studentTermShowLineChartView) {
        AbRequestParams params = new AbRequestParams();
        params.put("classId", classId);
        // The cookie is re-read from shared preferences on every call, and the header is only
        // added when one is stored, so without it the request goes out with no session.
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(studentTermView.getContext());
        String cookie = dbSharedPreferences.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }

        AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(studentTermView.getContext());
        // post returns at once; onStart, onSuccess and onFailure run later, so nothing after this
        // call can rely on the result.
        abHttpUtil.post(ScoreAnalysAPI.SCORE_STATISTICS, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

                studentTermShowLineChartView.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Progress is hidden before parsing, so every later branch, including the catch,
                // starts with the spinner already gone.
                studentTermShowLineChartView.hiddenProgress();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    // Only code 500 is treated as a server error; any other value falls through to
                    // parsing, and a missing "code" key makes getInt throw into the catch below.
                    if (code == 500) {
                        studentTermShowLineChartView.showError("获取数据失败!");
                    } else {
                        PersonScorePojo personScorePojo = JSON.parseObject(content, PersonScorePojo.class);
                        // gradeScoreList must be non-empty, while stuScoreList only has to be
                        // non-null, so an empty student list with grade data still renders.
                        if (personScorePojo != null && personScorePojo.gradeScoreList != null && personScorePojo.gradeScoreList.length > 0 && personScorePojo.stuScoreList != null && personScorePojo.subNameList != null) {
                            List<LineChartView.LineChartBean> lineChartBeens = new ArrayList<>();
                            // The list order is student line first and grade line second, and both
                            // use subNameList as their labels.
                            lineChartBeens.add(new LineChartView.LineChartBean(personScorePojo.stuScoreList, personScorePojo.subNameList));
                            lineChartBeens.add(new LineChartView.LineChartBean(personScorePojo.gradeScoreList, personScorePojo.subNameList));
                            studentTermShowLineChartView.renderPersonScore(lineChartBeens);
                        } else {
                            // The no-data text comes from a string resource, so when the context
                            // is null no message is shown at all.
                            if (studentTermView.getContext() != null) {
                                studentTermShowLineChartView.showError(studentTermView.getContext().getString(R.string.progressScoreNodata));
                            }
                        }

                    }
                } catch (Exception e) {
                    // Catches JSON errors as well as any runtime exception from fastjson or
                    // rendering, and shows the same no-data text as an empty reply.
                    if (studentTermView.getContext() != null) {
                        studentTermShowLineChartView.showError(studentTermView.getContext().getString(R.string.progressScoreNodata));
                    }
                }


            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                studentTermShowLineChartView.hiddenProgress();
                // The status code and body are ignored; every transport failure shows the same
                // fixed message.
                studentTermShowLineChartView.showError("获取数据失败!");

            }
        });
    }

    /*获取学生三期成绩*/
    public void getTermScore(String classId, final StudentTermShowTableView studentTermShowTableView) {
        AbRequestParams params = new AbRequestParams();
        params.put("classId", classId);
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(studentTermView.getContext());
        String cookie = dbSharedPreferences.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(studentTermView.getContext());
        abHttpUtil.post(ScoreAnalysAPI.STU_PERSON_SCORE, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                studentTermShowTableView.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                studentTermShowTableView.hiddenProgress();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    if (code == 500) {
                        studentTermShowTableView.showError("获取数据失败!");
                    } else {
                        TermScorePojo termScorePojo = JSON.parseObject(content, TermScorePojo.class);
                        // Only subNameList is checked; finScoreList, aveScoreList and midScoreList
                        // must be non-null and at least as long, or indexing throws into the catch
                        // and shows no-data.
                        if (termScorePojo != null && termScorePojo.subNameList != null && termScorePojo.subNameList.length != 0) {
                            // finScoreList holds Objects because entries can be null: null becomes
                            // 0 and others are parsed from their text, e.g. [88, null, "72.5"]
                            // gives [88.0, 0.0, 72.5]; a non-numeric entry throws
                            // NumberFormatException into the catch.
                            double finScore[] = new double[termScorePojo.finScoreList.length];
                            Object[] finscore = termScorePojo.finScoreList;
                            for (int i = 0; i < finscore.length; i++) {
                                if (finscore[i] == null) {
                                    finScore[i] = 0;
                                } else {
                                    finScore[i] = Double.parseDouble(finscore[i].toString());
                                }
                            }

                            BarChartView.BarChartItemBean[] barChartItemBeens = new BarChartView.BarChartItemBean[termScorePojo.subNameList.length];
                            List<TermScoreEntity> termScoreEntityList = new ArrayList<>();
                            for (int i = 0; i < termScorePojo.subNameList.length; i++) {
                                // Each subject becomes one grouped bar of three children,
                                // aveScoreList, midScoreList and finScore at the same index, and
                                // only the first child carries the subject name as its label.
                                barChartItemBeens[i] = new BarChartView.BarChartItemBean(new BarChartView.BarChartItemBean[]{
                                        new BarChartView.BarChartItemBean(termScorePojo.subNameList[i], termScorePojo.aveScoreList[i]),

                                        new BarChartView.BarChartItemBean("", termScorePojo.midScoreList[i]),
                                        new BarChartView.BarChartItemBean("", finScore[i])});
                                // The same four values at index i feed the table list, so the
                                // chart and the table always show the same numbers in the same
                                // subject order.
                                termScoreEntityList.add(new TermScoreEntity(termScorePojo.subNameList[i], termScorePojo.aveScoreList[i], termScorePojo.midScoreList[i], finScore[i]));
                            }

                            studentTermShowTableView.renderTermScore(barChartItemBeens);
                            studentTermShowTableView.renderTermScoreList(termScoreEntityList);
                        } else {
                            if (studentTermView.getContext() != null) {
                                studentTermShowTableView.showError(studentTermView.getContext().getString(R.string.progressScoreNodata));
                            }
                        }

                    }
                } catch (Exception e) {
                    // Progress was already hidden at the top of onSuccess, so this second call
                    // only repeats that state.
                    studentTermShowTableView.hiddenProgress();
                    if (studentTermView.getContext() != null) {
                        studentTermShowTableView.showError(studentTermView.getContext().getString(R.string.progressScoreNodata));
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                studentTermShowTableView.hiddenProgress();
                studentTermShowTableView.showError("获取数据失败!");
            }

        });
    }


    /**
     * The IPresenter lifecycle hooks are empty here, so requests already posted still call back
     * into their views afterwards.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
