/*
 * Loads the data behind the master score-statistics screens: the grades of a school, the
 * class/exam/subject menu of a grade, a subject's full score, the per-student score table, and
 * chart data for class comparison, score distribution, averages and pass/excellent rates. Each
 * request reads the stored cookie through the Context of the MasterScoreStatisticsVIew set by
 * setMasterScoreView, so that setter must run first. Grade, menu, full-score and table results go
 * to that main view. The chart and rate methods take a separate sub-view that shows progress from
 * onStart until a response arrives. Every success handler except getGrade treats a JSON "code" of
 * 500 as a server failure before reading the payload.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.presenter;

import android.util.Log;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.scoreAnalysis.model.ClassResultComparePojo;
import com.telvotia.fippedclassroom.scoreAnalysis.model.ExamEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.model.ExamMap;
import com.telvotia.fippedclassroom.scoreAnalysis.model.GradePojo;
import com.telvotia.fippedclassroom.scoreAnalysis.model.MasterStuScoreTablePojo;
import com.telvotia.fippedclassroom.scoreAnalysis.model.ScoreDistributionPojo;
import com.telvotia.fippedclassroom.scoreAnalysis.model.SubjectView;
import com.telvotia.fippedclassroom.scoreAnalysis.model.net.ScoreAnalysAPI;
import com.telvotia.fippedclassroom.scoreAnalysis.view.MasterScoreShowCompateView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.MasterScoreShowDataAnalystView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.MasterScoreShowDistributionView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.MasterScoreStatisticsVIew;
import com.telvotia.fippedclassroom.view.BarChartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MasterScoreStatisticsPresenter implements IPresenter {

    /**
     * Used only as the tag of the debug log in getFullScore.
     */
    private static String TAG = "creStatisticsPresenter";
    /**
     * The main view; it supplies the Context for every request and cookie lookup and receives
     * grade, menu, full-score and table results.
     */
    private MasterScoreStatisticsVIew masterScoreView;

    public static MasterScoreStatisticsPresenter newInstance() {
        return new MasterScoreStatisticsPresenter();
    }

    /**
     * Must be called before any request method, because each one calls
     * masterScoreView.getContext() right away.
     */
    public void setMasterScoreView(MasterScoreStatisticsVIew masterScoreView) {
        this.masterScoreView = masterScoreView;
    }

    /**
     * Posts schoolId with the session cookie and renders the grade rows when at least one exists.
     */
    public void getGrade(String schoolId) {
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences sp = new DBSharedPreferences(masterScoreView.getContext());
        String cookie = sp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("schoolId", schoolId);
        AbHttpUtil.getInstance(masterScoreView.getContext()).post(ScoreAnalysAPI.MASTER_GRADE_LIST, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                try {
                    GradePojo gradePojo = JSON.parseObject(content, GradePojo.class);
                    // An empty or missing rows list, or any exception while parsing (a null
                    // gradePojo included), shows the raw response body as the error text instead
                    // of a menu.
                    if (gradePojo.rows != null && gradePojo.rows.size() > 0) {
                        masterScoreView.renderGradeMenu(gradePojo.rows);
                    } else {
                        masterScoreView.showError(content);
                    }
                } catch (Exception e) {
                    masterScoreView.showError(content);
                }


            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                masterScoreView.showError(content);

            }
        });
    }


    /**
     * 获取左侧菜单
     */
    public void getClassList(String gradeId, String schoolId) {
        // Builds the left menu from a response whose top level maps each class name to a class
        // object.
        AbRequestParams params = new AbRequestParams();
        params.put("gradeId", gradeId);
        params.put("schoolId", schoolId);
        DBSharedPreferences sp = new DBSharedPreferences(masterScoreView.getContext());
        String cookie = sp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(masterScoreView.getContext()).post(ScoreAnalysAPI.MASTER_CLASS_LIST, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    Map<String, ExamMap> stuSection = new HashMap<>();//key:班级名，value：班级的考试Map
                    JSONObject jobject = new JSONObject(content);
                    // A missing or non-numeric code throws JSONException, which ends in
                    // renderMenu(null) below; a code of 500 shows the failure message and renders
                    // no menu.
                    int code = jobject.getInt("code");
                    if (500 == code) {
                        masterScoreView.showError("获取数据失败!");
                    } else {
                        // Example: {"code":200,"Class
                        // 1":{"classId":"c1","Midterm":{"examId":"e1","schoolYear":"y","subjectViewList":[{"id":"s1","name":"Math"}]}}}
                        // yields stuSection {"Class 1" → ExamMap(classId "c1", exam {"Midterm" →
                        // ExamEntity(examId "e1", schoolYear "y", one SubjectView s1/Math)})}.
                        Iterator<String> keys = jobject.keys();
                        while (keys.hasNext()) {//班级名
                            ExamMap examMap = new ExamMap();//班级Map
                            String className = keys.next();
                            // The response holds a "code" entry beside one entry per class name.
                            // "code" is skipped whatever its value; every other key is read as a
                            // class object.
                            if ("code".equals(className)) {
                                continue;
                            }

                            JSONObject object = (JSONObject) jobject.get(className);
                            Iterator<String> exanNames = object.keys();
                            while (exanNames.hasNext()) {//Exam
                                String examName = exanNames.next();
                                // Inside a class object, the classId key holds the class id and
                                // every other key is an exam name whose value must be an exam
                                // object.
                                if ("classId".equals(examName)) {//取班级的id
                                    String classId = (String) object.get(examName);
                                    examMap.classId = classId;
                                } else {
                                    ExamEntity examEntity = new ExamEntity();
                                    JSONObject examObject = (JSONObject) object.get(examName);
                                    String examId = (String) examObject.get("examId");
                                    String schoolYear = (String) examObject.get("schoolYear");
                                    examEntity.examId = examId;
                                    examEntity.schoolYear = schoolYear;
                                    JSONArray subjectArray = (JSONArray) examObject.get("subjectViewList");
                                    // An empty subjectViewList leaves examEntity.subjectViewList
                                    // unassigned here instead of setting it to an empty list.
                                    if (subjectArray.length() > 0) {
                                        List<SubjectView> subjectViewList = new ArrayList<>();
                                        for (int i = 0; i < subjectArray.length(); i++) {
                                            // Any entry that is not a JSON object, such as null or
                                            // an empty string, is skipped, so the built list can
                                            // be shorter than the array.
                                            if (subjectArray.get(i) == null || subjectArray.get(i).equals("null") || subjectArray.get(i).equals("") || !(subjectArray.get(i) instanceof JSONObject)) {
                                                continue;
                                            }
                                            JSONObject subjectObject = (JSONObject) subjectArray.get(i);
                                            String id = (String) subjectObject.get("id");
                                            String name = (String) subjectObject.get("name");
                                            SubjectView subjectView = new SubjectView();
                                            subjectView.id = id;
                                            subjectView.name = name;
                                            subjectViewList.add(subjectView);
                                        }
                                        examEntity.subjectViewList = subjectViewList;
                                    }
                                    examMap.exam.put(examName, examEntity);
                                }
                            }
                            // stuSection is a HashMap, so the menu receives classes in no
                            // guaranteed order, whatever their order in the response.
                            stuSection.put(className, examMap);
                        }
                        masterScoreView.renderMenu(stuSection);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSONException anywhere while parsing drops the partial map, and the menu
                    // is rendered with null, so renderMenu must accept null.
                    masterScoreView.renderMenu(null);
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                masterScoreView.showError(content);

            }
        });
    }

    /**
     * 获取满分值
     */
    public void getFullScore(String subjectId, String examId, String classId) {
        // Posts the subject, exam and class ids and renders the full score used to scale later
        // score requests.
        Log.d(TAG, "getFullScore() called with: subjectId = [" + subjectId + "], examId = [" + examId + "], classId = [" + classId + "]");

        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences sp = new DBSharedPreferences(masterScoreView.getContext());
        String cookie = sp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("subjectId", subjectId);
        params.put("examId", examId);
        params.put("classId", classId);


        AbHttpUtil.getInstance(masterScoreView.getContext()).post(ScoreAnalysAPI.MASTER_FULL_SCORE, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jobject = new JSONObject(content);
                    int code = jobject.getInt("code");
                    if (500 == code) {
                        masterScoreView.showError("获取数据失败!");
                    } else {
                        JSONObject obj = new JSONObject(content);
                        // The full score falls back to 100 when the response has no fullScore key;
                        // a present but non-numeric value throws and shows the failure message.
                        int fullScore = 100;
                        if (obj.has("fullScore")) {
                            fullScore = obj.getInt("fullScore");
                        }
                        masterScoreView.renderFullScore(fullScore);

                    }
                } catch (Exception e) {
                    masterScoreView.showError("获取数据失败!");
                }
            }
        });
    }

    /**
     * 获取分数分析表格
     */
    public void getScoreTable(String subjectId, String examId, String classId, int fullScore, int hunderd) {
        // Posts the ids along with the full score and hunderd, and renders the per-student score
        // table.
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences sp = new DBSharedPreferences(masterScoreView.getContext());
        String cookie = sp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("subjectId", subjectId);
        params.put("examId", examId);
        params.put("classId", classId);
        // Both ints are sent as their decimal text, for example a fullScore of 150 becomes "150";
        // the server field for hunderd is named hundred.
        params.put("fullScore", String.valueOf(fullScore));
        params.put("hundred", String.valueOf(hunderd));

        AbHttpUtil.getInstance(masterScoreView.getContext()).post(ScoreAnalysAPI.MASTER_SCORE_TABLE, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jobject = new JSONObject(content);
                    int code = jobject.getInt("code");
                    if (500 == code) {
                        masterScoreView.showError("获取数据失败!");
                    } else {
                        MasterStuScoreTablePojo masterStuScoreTablePojo = JSON.parseObject(content, MasterStuScoreTablePojo.class);
                        // A null parse result still reaches the view as renderStuScoreTable(null),
                        // so the table view must handle a null list.
                        if (masterStuScoreTablePojo != null) {
                            masterScoreView.renderStuScoreTable(masterStuScoreTablePojo.stuScoreDTOList);
                        } else {
                            masterScoreView.renderStuScoreTable(null);
                        }

                    }
                } catch (Exception e) {
                    masterScoreView.showError("获取数据失败!");
                }
            }
        });
    }

    /**
     * 获取班级分数对照
     */
    public void getScoreCompare(String subjectId, String examId, String classId, final MasterScoreShowCompateView view) {
        // Draws the class comparison bar chart on the given sub-view, which shows progress while
        // the request runs.
        AbRequestParams params = new AbRequestParams();
        params.put("subjectId", subjectId);
        params.put("examId", examId);
        params.put("classId", classId);
        DBSharedPreferences sp = new DBSharedPreferences(masterScoreView.getContext());
        String cookie = sp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(masterScoreView.getContext()).post(ScoreAnalysAPI.MASTER_CLASS_SCORE_COMPARE, params, new AbStringHttpResponseListener() {

            // Progress appears in onStart, and the success and failure callbacks both hide it
            // before they render or report, so the indicator always ends with the request.
            @Override
            public void onStart() {
                view.showProgress();

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                view.hiddenProgress();
                try {
                    JSONObject jobject = new JSONObject(content);
                    int code = jobject.getInt("code");
                    if (500 == code) {
                        view.showError("获取数据失败!");
                    } else {

                        ClassResultComparePojo classResultComparePojo = JSON.parseObject(content, ClassResultComparePojo.class);
                        // classList and classScore are parallel lists: bar i pairs class name i
                        // with score i. For example, classList [A, B] with classScore [80.5, 72]
                        // gives bars A=80.5 and B=72. classScore must have at least as many
                        // entries as classList, or indexing throws and the no-data message is
                        // shown.
                        BarChartView.BarChartItemBean[] classnames = new BarChartView.BarChartItemBean[classResultComparePojo.classList.size()];
                        for (int i = 0; i < classResultComparePojo.classList.size(); i++) {
                            classnames[i] = new BarChartView.BarChartItemBean(classResultComparePojo.classList.get(i), classResultComparePojo.classScore.get(i).doubleValue());
                        }
                        view.renderClassScores(classnames);
                    }
                } catch (Exception e) {
                    // The no-data text comes from a string resource that needs the main view's
                    // Context; with no Context, no error is shown at all.
                    if (masterScoreView.getContext() != null) {
                        view.showError(masterScoreView.getContext().getString(R.string.progressScoreNodata));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                view.hiddenProgress();
                view.showError("获取数据失败!");

            }
        });
    }

    /**
     * 获取成绩分布
     */
    public void getScoreDistribution(String subjectId, String examId, String classId, final MasterScoreShowDistributionView view) {
        // Draws the score distribution bar chart on the given sub-view from parallel category and
        // countList arrays.
        AbRequestParams params = new AbRequestParams();
        params.put("subjectId", subjectId);
        params.put("examId", examId);
        params.put("classId", classId);
        DBSharedPreferences sp = new DBSharedPreferences(masterScoreView.getContext());
        String cookie = sp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(masterScoreView.getContext()).post(ScoreAnalysAPI.MASTER_CLASS_SCORE_DISTRIBUTION, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                view.showProgress();

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                view.hiddenProgress();
                try {
                    JSONObject jobject = new JSONObject(content);
                    int code = jobject.getInt("code");
                    if (500 == code) {
                        view.showError("获取数据失败!");
                    } else {
                        ScoreDistributionPojo scoreDistributionPojo = JSON.parseObject(content, ScoreDistributionPojo.class);
                        if (scoreDistributionPojo != null) {
                            // There is one bar per category, each paired with the countList entry
                            // at the same index and converted with intValue. For example,
                            // categories ["0-59","60-79"] with counts [3,12] give two bars of
                            // heights 3 and 12. A null parse result renders nothing and shows no
                            // error.
                            BarChartView.BarChartItemBean[] barChartItemBeen = new BarChartView.BarChartItemBean[scoreDistributionPojo.category.length];
                            for (int i = 0; i < barChartItemBeen.length; i++) {
                                barChartItemBeen[i] = new BarChartView.BarChartItemBean(scoreDistributionPojo.category[i], scoreDistributionPojo.countList[i].intValue());
                            }
                            view.renderClassDistribution(barChartItemBeen);
                        }
                    }
                } catch (Exception e) {
                    if (masterScoreView.getContext() != null) {
                        view.showError(masterScoreView.getContext().getString(R.string.progressScoreNodata));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                view.hiddenProgress();
                view.showError("获取数据失败!");

            }
        });
    }

    /**
     * 获取班级平均成绩
     */
    public void getAveScore(String subjectId, String examId, String classId, final MasterScoreShowDataAnalystView view) {
        // Fetches the class average and the grade average for the chosen subject and exam, and
        // passes both to the analyst sub-view.
        AbRequestParams params = new AbRequestParams();
        params.put("subjectId", subjectId);
        params.put("examId", examId);
        params.put("classId", classId);
        DBSharedPreferences sp = new DBSharedPreferences(masterScoreView.getContext());
        String cookie = sp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(masterScoreView.getContext()).post(ScoreAnalysAPI.MASTER_CLASS_AVE_SCORE, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                view.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                view.hiddenProgress();
                try {
                    JSONObject obj = new JSONObject(content);
                    int code = obj.getInt("code");
                    if (500 == code) {
                        view.showError("获取数据失败!");
                    } else {
                        // Both averages are read as doubles; a missing key throws, and the no-data
                        // message then goes through the main view rather than the sub-view.
                        double classScore = obj.getDouble("classScore");
                        double gradeScore = obj.getDouble("gradeScore");
                        view.renderAveScore(classScore, gradeScore);
                    }
                } catch (Exception e) {
                    if (masterScoreView.getContext() != null) {
                        masterScoreView.showError(masterScoreView.getContext().getString(R.string.progressScoreNodata));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                view.hiddenProgress();
                masterScoreView.showError("获取数据失败!");
            }
        });
    }


    /**
     * 获取班级及格率和优秀率
     */
    public void getClassPercent(String subjectId, String examId, String classId, final MasterScoreShowDataAnalystView view) {
        // Fetches the class pass rate and excellent rate and passes them to the analyst sub-view.
        AbRequestParams params = new AbRequestParams();
        params.put("subjectId", subjectId);
        params.put("examId", examId);
        params.put("classId", classId);
        DBSharedPreferences sp = new DBSharedPreferences(masterScoreView.getContext());
        String cookie = sp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(masterScoreView.getContext()).post(ScoreAnalysAPI.MASTER_CLASS_PERCENT, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                view.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Progress is hidden before the superclass success callback here, while the other
                // handlers hide it after.
                view.hiddenProgress();
                super.onSuccess(statusCode, content);
                try {
                    JSONObject obj = new JSONObject(content);
                    int code = obj.getInt("code");
                    if (500 == code) {
                        view.showError("获取数据失败!");
                    } else {
                        // cpr and cer hold the class pass and excellent rates; getInt turns a
                        // numeric value such as 85.6 into 85, and a missing key throws into the
                        // no-data branch.
                        int classPassRate = obj.getInt("cpr");
                        int classExcellentRate = obj.getInt("cer");
                        view.renderClassRate(classPassRate, classExcellentRate);
                    }
                } catch (Exception e) {
                    if (masterScoreView.getContext() != null) {
                        view.showError(masterScoreView.getContext().getString(R.string.progressScoreNodata));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                view.hiddenProgress();
                masterScoreView.showError("获取数据失败!");
            }
        });
    }

    /**
     * 获取年级及格率和优秀率
     */
    public void getGradePercent(String subjectId, String examId, String classId, final MasterScoreShowDataAnalystView view) {
        // Fetches the grade-wide pass and excellent rates for the same subject, exam and class,
        // and passes them to the analyst sub-view.
        AbRequestParams params = new AbRequestParams();
        params.put("subjectId", subjectId);
        params.put("examId", examId);
        params.put("classId", classId);
        DBSharedPreferences sp = new DBSharedPreferences(masterScoreView.getContext());
        String cookie = sp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(masterScoreView.getContext()).post(ScoreAnalysAPI.MASTER_GRADE_PERCENT, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                view.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                view.hiddenProgress();
                try {
                    JSONObject obj = new JSONObject(content);
                    int code = obj.getInt("code");
                    if (500 == code) {
                        view.showError("获取数据失败!");
                    } else {
                        // gpr and ger hold the grade pass and excellent rates and are coerced to
                        // int in the same way as the class rates.
                        int gradePassRate = obj.getInt("gpr");
                        int gradeExcellentRate = obj.getInt("ger");
                        view.renderGradeRate(gradePassRate, gradeExcellentRate);
                    }
                } catch (Exception e) {
                    if (masterScoreView.getContext() != null) {
                        view.showError(masterScoreView.getContext().getString(R.string.progressScoreNodata));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                view.hiddenProgress();
                // Transport failures are reported through the main view, while the sub-view only
                // loses its progress indicator.
                masterScoreView.showError("获取数据失败!");
            }
        });
    }


    /**
     * The lifecycle hooks hold no logic; the presenter keeps no state besides the main view
     * reference.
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
