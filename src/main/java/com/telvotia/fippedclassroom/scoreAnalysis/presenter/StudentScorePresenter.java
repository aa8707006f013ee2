/*
 * Requests a student's score data for one exam, subject and class over HTTP POST and reports each
 * result to a view interface passed in on each call. The StudentScoreView set through
 * setStudentScoreView supplies the context for the HTTP client, cookies and resources, and it also
 * receives the exam menu, so it must be set before any request. getClassDefeatRate caches the
 * class and grade defeat percentages in fields that getStuRanking later forwards with the
 * rankings. A ranking therefore shows whatever the latest handled defeat-rate response held, or 0
 * if none has been handled. Every method except getSubScoreList treats a response code of 500 as a
 * server error and parses any other code.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.presenter;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.scoreAnalysis.model.ExamEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.model.ExamMap;
import com.telvotia.fippedclassroom.scoreAnalysis.model.PersonScorePojo;
import com.telvotia.fippedclassroom.scoreAnalysis.model.StuSubjectScore;
import com.telvotia.fippedclassroom.scoreAnalysis.model.SubjectView;
import com.telvotia.fippedclassroom.scoreAnalysis.model.net.ScoreAnalysAPI;
import com.telvotia.fippedclassroom.scoreAnalysis.view.StudentListScoreView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.StudentScoreView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.StudentShowMyScoreView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.StudentShowPercentText;
import com.telvotia.fippedclassroom.scoreAnalysis.view.StudentShowRankingView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.StudentShowSubjectScoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 学生端个人成绩模块
 */
public class StudentScorePresenter implements IPresenter {
    private static final String TAG = "StudentScorePresenter";


    /**
     * Every request method and getSpannableStringBuilder call getContext on this view, so it must
     * be set first or they throw a NullPointerException.
     */
    public StudentScoreView studentScoreView;

    /**
     * Written only by a successful getClassDefeatRate response and read by getStuRanking. Both
     * start at 0, and whether a ranking render sees fresh values depends on which of the two
     * responses was handled first.
     */
    private int classDr;
    private int gradeDr;

    /**
     * Returns a presenter with no view attached and both cached rates at 0.
     */
    public static StudentScorePresenter newInstance() {
        StudentScorePresenter studentTermPresenter = new StudentScorePresenter();
        return studentTermPresenter;
    }

    public void setStudentScoreView(StudentScoreView studentScoreView) {
        this.studentScoreView = studentScoreView;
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

    /**
     * 获取在班级、年级中打败同学的比例
     *
     * @param examId                 考试期数 ID
     * @param subjectId              学科 ID
     * @param classId                班级 ID
     * @param studentShowPercentText 页面展示
     */
    public void getClassDefeatRate(String examId, String subjectId, String classId, final StudentShowPercentText studentShowPercentText) {
        AbRequestParams params = new AbRequestParams();

        params.put("examId", examId);
        params.put("subjectId", subjectId);
        params.put("classId", classId);
        // This request and getStuRanking take the cookie from the shared FLApplication.dbsp store
        // through getLocCookies, whereas the other requests read the "cookie" key from a new
        // DBSharedPreferences. A null cookie sends the request without the header.
        String cookie = FLApplication.dbsp.getLocCookies();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(studentScoreView.getContext()).post(ScoreAnalysAPI.GETCLASS_DEFEAT_RATE, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                super.onStart();
                studentShowPercentText.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Progress is hidden before parsing, so it goes away even when parsing fails.
                studentShowPercentText.hiddenProgress();

                try {
                    JSONObject jo = new JSONObject(content);
                    if (jo.getInt("code") != 500) {

                        // The casts need whole numbers: for classDR 85 the cast yields 85, but a
                        // decimal such as 85.5 arrives as a Double and throws ClassCastException,
                        // which the catch turns into the no-data message. The fields are assigned
                        // before rendering, so a later failure still leaves them updated.
                        classDr = (int) jo.get("classDR");
                        gradeDr = (int) jo.get("gradeDR");

                        // With rates of 85 and 60, the view gets the fixed sentence with "85%" and
                        // "60%" colored inside it.
                        studentShowPercentText.renderDefeatStas(getSpannableStringBuilder(classDr + "%", gradeDr + "%"));

                    } else {
                        studentShowPercentText.showError("获取数据失败!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The no-data text needs a context to resolve, so without one the error is
                    // dropped after the stack trace is printed.
                    if (studentScoreView.getContext()!=null){
                        studentShowPercentText.showError(studentScoreView.getContext().getString(R.string.progressScoreNodata));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                studentShowPercentText.hiddenProgress();
                // On failure the progress is hidden and the fixed failure message is shown, and
                // the cached rates keep their previous values.
                studentShowPercentText.showError("获取数据失败!");
            }
        });
    }

    /**
     * 获得年级，班级排名
     *
     * @param examId
     * @param subjectId
     * @param classId
     * @param studentShowRankingView
     */
    public void getStuRanking(String examId, String subjectId, String classId, final StudentShowRankingView studentShowRankingView) {
        AbRequestParams params = new AbRequestParams();

        params.put("examId", examId);
        params.put("subjectId", subjectId);
        params.put("classId", classId);
        String cookie = FLApplication.dbsp.getLocCookies();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(studentScoreView.getContext()).post(ScoreAnalysAPI.GETSTURANKING, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
                studentShowRankingView.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                studentShowRankingView.hiddenProgress();
                try {
                    JSONObject jo = new JSONObject(content);
                    if (jo.getInt("code") != 500) {
                        // Rankings use the same Integer cast as the defeat rates, so a missing key
                        // or a non-integer value ends in the catch.
                        int classRanking = (int) jo.get("classRanking");
                        int gradeRanking = (int) jo.get("gradeRanking");

                        // Fresh rankings are rendered together with the cached defeat rates, so on
                        // a call made before any defeat-rate response has been handled, both rates
                        // are 0.
                        studentShowRankingView.renderStudentRanking(classRanking, gradeRanking, classDr, gradeDr);

                    } else {
                        studentShowRankingView.showError("获取数据失败!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (studentScoreView.getContext()!=null) {
                        studentShowRankingView.showError(studentScoreView.getContext().getString(R.string.progressScoreNodata));
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                studentShowRankingView.hiddenProgress();
                studentShowRankingView.showError("获取数据失败!");
            }
        });
    }

    /**
     * 获取个人、班级和年级的成绩
     */
    public void getStuScore(String examId, String subjectId, String classId, final StudentShowMyScoreView studentShowMyScoreView) {

        AbRequestParams params = new AbRequestParams();

        params.put("examId", examId);
        params.put("subjectId", subjectId);
        params.put("classId", classId);

        String cookie = new DBSharedPreferences(studentScoreView.getContext()).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(studentScoreView.getContext()).post(ScoreAnalysAPI.GETSTUSCORE, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                studentShowMyScoreView.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                studentShowMyScoreView.hiddenProgress();
                try {
                    JSONObject jo = new JSONObject(content);
                    if (jo.getInt("code") != 500) {

                        // Each score starts at 0. stuScore is read only when its value is a
                        // Number, so a string leaves it at 0, while get itself throws for a
                        // missing key. For classScore and gradeScore, getDouble also accepts
                        // numeric strings and throws for anything else, which sends control to the
                        // catch.
                        double stuScore = 0;
                        double classScore = 0;
                        double gradeScore = 0;

                        if (jo.get("stuScore") instanceof Number) {
                            stuScore = jo.getDouble("stuScore");
                        }
                        if ((jo.get("classScore")) == null) {
                            classScore = 0;
                        } else {
                            classScore = jo.getDouble("classScore");
                        }

                        if ((jo.get("gradeScore")) == null) {
                            gradeScore = 0;
                        } else {
                            gradeScore = jo.getDouble("gradeScore");
                        }

                        studentShowMyScoreView.renderMyScore(stuScore, classScore, gradeScore);

                    } else {
                        studentShowMyScoreView.showError("获取数据失败!");
                    }
                } catch (Exception e) {
                    if (studentScoreView.getContext()!=null) {
                        studentShowMyScoreView.showError(studentScoreView.getContext().getString(R.string.progressScoreNodata));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                studentShowMyScoreView.hiddenProgress();
                studentShowMyScoreView.showError("获取数据失败!");
            }
        });

    }

    /**
     * 首页菜单
     */
    public void getStuExamSection() {
        AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(studentScoreView.getContext()).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        // The menu request sends only the cookie, shows no progress, and reports every outcome to
        // the StudentScoreView itself.
        AbHttpUtil.getInstance(studentScoreView.getContext()).post(ScoreAnalysAPI.STU_GETEXAM_SELECTION, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // Builds a map from each top-level key except "code" to an ExamMap. Every
                    // other top-level value must be an object holding a classId string plus one
                    // object per exam name, each with examId, schoolYear and a subjectViewList
                    // array of id and name pairs. For example,
                    // {"code":200,"A":{"classId":"c1","Mid":{"examId":"e1","schoolYear":"y1","subjectViewList":[{"id":"s1","name":"Math"}]}}}
                    // yields key A with classId c1 and an exam Mid holding one subject.
                    Map<String, ExamMap> stuSection = new HashMap<>();
                    JSONObject jobject = new JSONObject(content);
                    int code = jobject.getInt("code");
                    // A code of 500 ends here with an error; a missing code throws and renders a
                    // null menu.
                    if (500 == code) {
                        studentScoreView.showError("获取数据失败!");
                    } else {
                        Iterator<String> keys = jobject.keys();
                        while (keys.hasNext()) {
                            ExamMap examMap = new ExamMap();
                            String className = keys.next();

                            // The "code" key is skipped whatever its value.
                            if ("code".equals(className)) {
                                continue;
                            }

                            // The casts demand the exact JSON types: a non-object value, or a
                            // numeric id or examId, throws, and the whole menu falls back to a
                            // null render in the catch.
                            JSONObject object = (JSONObject) jobject.get(className);
                            Iterator<String> exanNames = object.keys();
                            while (exanNames.hasNext()) {
                                String examName = exanNames.next();

                                // Within a class object, the classId key fills examMap.classId and
                                // every other key is taken as an exam name.
                                if ("classId".equals(examName)) {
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
                                    List<SubjectView> subjectViewList = new ArrayList<>();
                                    for (int i = 0; i < subjectArray.length(); i++) {
                                        JSONObject subjectObject = (JSONObject) subjectArray.get(i);
                                        String id = (String) subjectObject.get("id");
                                        String name = (String) subjectObject.get("name");
                                        SubjectView subjectView = new SubjectView();
                                        subjectView.id = id;
                                        subjectView.name = name;
                                        subjectViewList.add(subjectView);
                                    }
                                    examEntity.subjectViewList = subjectViewList;

                                    // Each exam is stored under its JSON key, so exam names are
                                    // unique within one class.
                                    examMap.exam.put(examName, examEntity);
                                }

                            }
                            // stuSection is a HashMap, so renderMenu receives the classes in no
                            // defined order.
                            stuSection.put(className, examMap);
                        }

                        studentScoreView.renderMenu(stuSection);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or cast failure renders a null menu rather than an error, so
                    // renderMenu must cope with null.
                    studentScoreView.renderMenu(null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                studentScoreView.showError("获取数据失败!");
            }
        });
    }

    /**
     * 获取各个科目成绩（包含年级平均分，个人分）；
     *
     * @param classId
     * @param studentShowSubjectScoreView
     */
    public void getScoreStatistics(String classId, final StudentShowSubjectScoreView studentShowSubjectScoreView) {
        AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(studentScoreView.getContext()).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("classId", classId);

        AbHttpUtil.getInstance(studentScoreView.getContext()).post(ScoreAnalysAPI.SCORE_STATISTICS, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                // Progress is shown at start and hidden on both success and failure, before any
                // parsing.
                studentShowSubjectScoreView.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                studentShowSubjectScoreView.hiddenProgress();
                try {

                    JSONObject jo = new JSONObject(content);
                    int code = jo.getInt("code");
                    if (code != 500) {
                        // The code is checked with org.json before fastjson maps the whole body
                        // onto PersonScorePojo.
                        PersonScorePojo pojo = JSON.parseObject(content, PersonScorePojo.class);
                        // A missing gradeScoreList counts as no data, while stuScoreList and
                        // subNameList are passed on without their own null checks.
                        if (pojo != null && pojo.gradeScoreList != null) {

                            studentShowSubjectScoreView.renderSubjectScore(pojo.gradeScoreList, pojo.stuScoreList, pojo.subNameList);
                        } else {
                            if (studentScoreView.getContext()!=null){
                                studentShowSubjectScoreView.showError(studentScoreView.getContext().getString(R.string.progressScoreNodata));
                            }
                        }
                    } else {
                        studentShowSubjectScoreView.showError("获取数据失败!");
                    }
                } catch (Exception e) {
                    if (studentScoreView.getContext()!=null){
                        studentShowSubjectScoreView.showError(studentScoreView.getContext().getString(R.string.progressScoreNodata));
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                studentShowSubjectScoreView.hiddenProgress();
                studentShowSubjectScoreView.showError("获取数据失败!");
            }
        });
    }

    /**
     * Builds the fixed congratulation text with the two percentage strings inserted, each colored
     * with R.color.colorPrimary over its whole length. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
     * appended next to a percentage from taking its color. It reads resources from the view's
     * context, so it throws if that context is null.
     */
    @NonNull
    private SpannableStringBuilder getSpannableStringBuilder(String defeatInclass, String defeatInGrade) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("恭喜你在本次考试中取得了不错的成绩\n打败了班级");
        SpannableString spannableStringDefeatCls = new SpannableString(defeatInclass);
        spannableStringDefeatCls.setSpan(new ForegroundColorSpan(studentScoreView.getContext().getResources().getColor(R.color.colorPrimary)), 0, spannableStringDefeatCls.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spannableStringDefeatCls);
        ssb.append("的同学\n打败了年级");

        SpannableString spannableStringDefeatGrd = new SpannableString(defeatInGrade);
        spannableStringDefeatGrd.setSpan(new ForegroundColorSpan(studentScoreView.getContext().getResources().getColor(R.color.colorPrimary)), 0, spannableStringDefeatGrd.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spannableStringDefeatGrd);
        ssb.append("的同学,继续加油吧~");

        return ssb;
    }

    /**
     * 各科成绩列表接口
     *
     * @param classId              班级ID
     * @param subjectId            学科ID
     * @param examId               考试期数ID
     * @param mStudentListScoreView 回调接口
     */
    public void getSubScoreList(String classId, String subjectId, String examId, final StudentListScoreView mStudentListScoreView) {

        AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(studentScoreView.getContext()).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("classId", classId);
        params.put("subjectId", subjectId);
        params.put("examId", examId);
        // Logs the three identifiers and the callback at debug level before the request is sent.
        Log.d(TAG, "getSubScoreList() called with: classId = [" + classId + "], subjectId = [" + subjectId + "], examId = [" + examId + "], mStudentListScoreView = [" + mStudentListScoreView + "]");
        AbHttpUtil.getInstance(studentScoreView.getContext()).post(ScoreAnalysAPI.SUBSCORE_LIST, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // Unlike the other requests, this one shows no progress and never reads the
                    // code field; the whole body goes straight to fastjson.
                    StuSubjectScore pojo = JSON.parseObject(content, StuSubjectScore.class);
                    // Only a non-empty subNameList counts as success. If parseObject returns null,
                    // as it does for an empty body, reading subNameList throws and the catch shows
                    // the same load-failure message.
                    if (pojo.subNameList != null && pojo.subNameList.size() > 0) {
                        mStudentListScoreView.showSucess(pojo);
                    } else {
                        mStudentListScoreView.showError("加载失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mStudentListScoreView.showError("加载失败");
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // A network failure and an empty or unparsable body all end in the same message.
                mStudentListScoreView.showError("加载失败");
            }
        });
    }


}
