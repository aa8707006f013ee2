/*
 * Drives the term-analysis screens. It first loads grades, classes and subjects for cascading
 * menus, then fetches per-class term score comparisons, subject score lists, subject rate lists
 * and a ranked table. Each method builds POST parameters, attaches the stored session cookie when
 * present, and posts to a ScoreAnalysAPI endpoint through AbHttpUtil using masterTermView's
 * context, so setMasterTermView must be called before any request. Menu results go to
 * masterTermView, while the three detail requests report to the view passed in as an argument.
 * Most handlers treat a response code of 500 as failure; otherwise they parse the body with
 * fastjson into a model class.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.scoreAnalysis.model.ClassEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.model.ClassListPojo;
import com.telvotia.fippedclassroom.scoreAnalysis.model.GradePojo;
import com.telvotia.fippedclassroom.scoreAnalysis.model.SubjectListPojo;
import com.telvotia.fippedclassroom.scoreAnalysis.model.SubjectRatePojo;
import com.telvotia.fippedclassroom.scoreAnalysis.model.SubjectScorePojo;
import com.telvotia.fippedclassroom.scoreAnalysis.model.SubjectView;
import com.telvotia.fippedclassroom.scoreAnalysis.model.TeacherClassRankPojo;
import com.telvotia.fippedclassroom.scoreAnalysis.model.TeacherTermComparePojo;
import com.telvotia.fippedclassroom.scoreAnalysis.model.net.ScoreAnalysAPI;
import com.telvotia.fippedclassroom.scoreAnalysis.view.MasterTermShowRateListView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.MasterTermShowScoreCompareView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.MasterTermShowSubjectListView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.MasterTermView;
import com.telvotia.fippedclassroom.view.BarChartView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MasterTermPresenter implements IPresenter {
    public static String TAG = "MasterTermPresenter";
    /**
     * Supplies the context for every request and receives the menu and table results; the detail
     * requests also use its context to look up their no-data string.
     */
    private MasterTermView masterTermView;

    public void setMasterTermView(MasterTermView masterTermView) {
        this.masterTermView = masterTermView;
    }

    public static MasterTermPresenter newInstance() {
        return new MasterTermPresenter();
    }

    /**
     * Loads the grade list for a school. Unlike the other fetches it does not check any code field
     * and relies only on parsing into GradePojo.
     */
    public void getGrade(String schoolId) {
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences sharedPreferences = new DBSharedPreferences(masterTermView.getContext());
        String cookie = sharedPreferences.getString("cookie");
        if (null != cookie) {
            params.putHeader("Cookie", cookie);
        }
        params.put("schoolId", schoolId);
        AbHttpUtil.getInstance(masterTermView.getContext()).post(ScoreAnalysAPI.MASTER_GRADE_LIST, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    GradePojo grades = JSON.parseObject(content, GradePojo.class);
                    // If parsing yields null, reading grades.rows throws a NullPointerException,
                    // which the catch below handles the same way as an empty rows list: an error
                    // with empty text.
                    if (grades.rows != null && grades.rows.size() > 0) {
                        masterTermView.renderGradeMenu(grades.rows);
                    } else {
                        masterTermView.showError("");
                    }
                } catch (Exception e) {
                    masterTermView.showError("");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // On failure the raw response content itself is passed as the error text.
                masterTermView.showError(content);
            }
        });
    }

    /**
     * 获取班级列表
     */
    public void getClassList(String gradeId, String schoolId) {
        // Lists the classes of a grade for the class menu; the cookie header is added after the
        // query parameters, which changes nothing about the request.
        AbRequestParams params = new AbRequestParams();
        params.put("gradeId", gradeId);
        params.put("schoolId", schoolId);
        DBSharedPreferences sharedPreferences = new DBSharedPreferences(masterTermView.getContext());
        String cookie = sharedPreferences.getString("cookie");
        if (null != cookie) {
            params.putHeader("Cookie", cookie);
        }

        AbHttpUtil.getInstance(masterTermView.getContext()).post(ScoreAnalysAPI.MASTER_CLASS_LISST, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The body is inspected only if the text "code" appears anywhere in it; a body
                // without it results in no call to the view at all.
                boolean contain = content.contains("code");
                try {
                    if (contain) {
                        JSONObject jsonObject = new JSONObject(content);
                        int code = jsonObject.getInt("code");
                        if (code == 500) {
                            masterTermView.showError("");
                        } else {
                            ClassListPojo classListPojo = JSON.parseObject(content, ClassListPojo.class);
                            // Each ClassEntity becomes a SubjectView pairing its className with
                            // its id, so the class menu reuses the subject item type; a missing
                            // classList still renders an empty list rather than an error.
                            List<SubjectView> subjectViewList = new ArrayList<>();
                            if (classListPojo != null && classListPojo.classList != null) {
                                for (ClassEntity entity : classListPojo.classList) {
                                    subjectViewList.add(new SubjectView(entity.className, entity.id));
                                }
                            }
                            masterTermView.renderMenu(subjectViewList);
                        }
                    }
                } catch (Exception e) {
                    // A parse error renders a null menu, so renderMenu has to handle null as well
                    // as an empty list.
                    masterTermView.renderMenu(null);
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                masterTermView.showError(content);
            }
        });
    }

    /**
     * Loads the subjects of a grade; the progress indicator is shown when the request starts and
     * hidden on both success and failure.
     */
    public void getSubjectList(String schoolId, String gradeId) {
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences sharedPreferences = new DBSharedPreferences(masterTermView.getContext());
        String cookie = sharedPreferences.getString("cookie");
        if (null != cookie) {
            params.putHeader("Cookie", cookie);
        }
        params.put("schoolId", schoolId);
        params.put("gradeId", gradeId);

        AbHttpUtil.getInstance(masterTermView.getContext()).post(ScoreAnalysAPI.MASTER_SUBJECT_LIST, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                masterTermView.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Progress is hidden before the body is checked, so it clears even when the body
                // lacks "code" and nothing is rendered afterwards.
                masterTermView.hiddenProgress();
                boolean contain = content.contains("code");
                if (contain) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        int code = jsonObject.getInt("code");
                        if (code == 500) {
                            masterTermView.showError("");
                        } else {
                            SubjectListPojo subjectListPojo = JSON.parseObject(content, SubjectListPojo.class);
                            // A missing subject list is passed to renderSubjects as null rather
                            // than reported as an error, and the catch below does the same after a
                            // parse exception.
                            if (subjectListPojo != null && subjectListPojo.subjectViewList != null) {
                                masterTermView.renderSubjects(subjectListPojo.subjectViewList);
                            } else {
                                masterTermView.renderSubjects(null);
                            }

                        }
                    } catch (Exception e) {
                        masterTermView.hiddenProgress();
                        masterTermView.renderSubjects(null);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                masterTermView.hiddenProgress();
                // Failure shows an error with empty text, unlike getGrade and getClassList, which
                // pass the response content.
                masterTermView.showError("");
            }
        });
    }

    /**
     * 获取班级三次平均分
     */
    public void getClassScoreCompare(String subjectId, String classId, final MasterTermShowScoreCompareView masterTermShowScoreCompareView) {
        // Fetches the class averages for three terms of one subject and draws them as grouped bars
        // on the comparison view passed in; progress belongs to that view, not to masterTermView.
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences sharedPreferences = new DBSharedPreferences(masterTermView.getContext());
        String cookie = sharedPreferences.getString("cookie");
        if (null != cookie) {
            params.putHeader("Cookie", cookie);
        }
        params.put("subjectId", subjectId);
        params.put("classId", classId);

        AbHttpUtil.getInstance(masterTermView.getContext()).post(ScoreAnalysAPI.CLASS_SCORE_COMPARE, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                masterTermShowScoreCompareView.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                masterTermShowScoreCompareView.hiddenProgress();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    if (code == 500) {
                        masterTermShowScoreCompareView.showError("获取数据失败!");
                    } else {
                        TeacherTermComparePojo teacherTermComparePojo = JSON.parseObject(content, TeacherTermComparePojo.class);
                        if (teacherTermComparePojo != null && teacherTermComparePojo.classList != null) {
                            // Builds one outer chart item per class. The four lists are read by
                            // the same index, so normalScoreList, midtermScoreList and
                            // endtermScoreList need at least as many entries as classList, or get
                            // throws and the catch shows the no-data string.
                            BarChartView.BarChartItemBean[] barChartItemBeen = new BarChartView.BarChartItemBean[teacherTermComparePojo.classList.size()];
                            for (int i = 0; i < teacherTermComparePojo.classList.size(); i++) {
                                BarChartView.BarChartItemBean[] chartItemBeen = new BarChartView.BarChartItemBean[3];
                                // Each class yields a group of three bars in the order normal,
                                // midterm, endterm, all labelled with the class name. A null
                                // normal score is drawn as 0.0; for example, normal null, midterm
                                // 80 and endterm 85 give bars of 0.0, 80.0 and 85.0.
                                chartItemBeen[0] = new BarChartView.BarChartItemBean(teacherTermComparePojo.classList.get(i), teacherTermComparePojo.normalScoreList.get(i) == null ? 0.0 : teacherTermComparePojo.normalScoreList.get(i).doubleValue());
                                chartItemBeen[1] = new BarChartView.BarChartItemBean(teacherTermComparePojo.classList.get(i), teacherTermComparePojo.midtermScoreList.get(i).doubleValue());
                                chartItemBeen[2] = new BarChartView.BarChartItemBean(teacherTermComparePojo.classList.get(i), teacherTermComparePojo.endtermScoreList.get(i).doubleValue());
                                // The three per-term items are wrapped into one grouped item
                                // through the array-taking BarChartItemBean constructor.
                                barChartItemBeen[i] = new BarChartView.BarChartItemBean(chartItemBeen);
                            }
                            masterTermShowScoreCompareView.renderTermScoreCompare(barChartItemBeen);
                        } else {
                            if (masterTermView.getContext() != null) {
                                masterTermShowScoreCompareView.showError(masterTermView.getContext().getString(R.string.progressScoreNodata));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Only this handler prints the stack trace before showing the no-data message.
                    e.printStackTrace();
                    if (masterTermView.getContext() != null) {
                        masterTermShowScoreCompareView.showError(masterTermView.getContext().getString(R.string.progressScoreNodata));
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                masterTermShowScoreCompareView.hiddenProgress();
                // After hiding the comparison view's progress, the failure text is shown on
                // masterTermView rather than on the comparison view.
                masterTermView.showError("获取数据失败!");
            }
        });
    }

    /**
     * 获取科目分数列表
     */
    public void getSubjectScoreList(String subjectId, String classId, String gradeId, String schoolId, final MasterTermShowSubjectListView masterTermShowSubjectListView) {
        // Fetches per-student subject scores for a class, reporting progress, results and errors
        // to the list view passed in.
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences sharedPreferences = new DBSharedPreferences(masterTermView.getContext());
        String cookie = sharedPreferences.getString("cookie");
        if (null != cookie) {
            params.putHeader("Cookie", cookie);
        }
        params.put("subjectId", subjectId);
        params.put("classId", classId);
        params.put("gradeId", gradeId);
        params.put("schoolId", schoolId);
        AbHttpUtil.getInstance(masterTermView.getContext()).post(ScoreAnalysAPI.MASTER_SUBJECT_SCORE_LIST, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                masterTermShowSubjectListView.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                masterTermShowSubjectListView.hiddenProgress();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    if (code == 500) {
                        masterTermShowSubjectListView.showError("获取数据失败!");
                    } else {
                        SubjectScorePojo subjectScorePojo = JSON.parseObject(content, SubjectScorePojo.class);
                        // A missing scoreDTOList shows an error with empty text, whereas a parse
                        // exception shows the localized no-data string.
                        if (subjectScorePojo != null && subjectScorePojo.scoreDTOList != null) {
                            masterTermShowSubjectListView.renderSubjectList(subjectScorePojo.scoreDTOList);
                        } else {
                            masterTermShowSubjectListView.showError("");
                        }
                    }
                } catch (Exception e) {
                    if (masterTermView.getContext() != null) {
                        masterTermShowSubjectListView.showError(masterTermView.getContext().getString(R.string.progressScoreNodata));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // This failure handler skips the superclass call that the grade, class and subject
                // handlers make before updating the view.
                masterTermShowSubjectListView.hiddenProgress();
                masterTermShowSubjectListView.showError("获取数据失败!");
            }
        });
    }

    /**
     * 科目占比列表
     */
    public void getSubjectTermRate(String classId, String subjectId, String gradeId, String schoolId, int order, final MasterTermShowRateListView masterTermShowRateListView) {
        // Fetches subject rate rows for a class and sends them to the rate list view passed in;
        // order is posted as text, so an order of 2 becomes "2".
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences sharedPreferences = new DBSharedPreferences(masterTermView.getContext());
        String cookie = sharedPreferences.getString("cookie");
        if (null != cookie) {
            params.putHeader("Cookie", cookie);
        }
        params.put("classId", classId);
        params.put("subjectId", subjectId);
        params.put("gradeId", gradeId);
        params.put("schoolId", schoolId);
        params.put("order", String.valueOf(order));
        AbHttpUtil.getInstance(masterTermView.getContext()).post(ScoreAnalysAPI.MASTER_SUBJECT_RATE_LIST, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                masterTermShowRateListView.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                masterTermShowRateListView.hiddenProgress();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    if (code == 500) {
                        masterTermShowRateListView.showError("获取数据失败!");
                    } else {
                        SubjectRatePojo subjectRatePojo = JSON.parseObject(content, SubjectRatePojo.class);
                        // A parsed body without subjectRateDTOList is reported with the no-data
                        // string, the same message used after a parse exception.
                        if (subjectRatePojo != null && subjectRatePojo.subjectRateDTOList != null) {
                            masterTermShowRateListView.renderSubjectRateList(subjectRatePojo.subjectRateDTOList);
                        } else {
                            if (masterTermView.getContext() != null) {
                                masterTermShowRateListView.showError(masterTermView.getContext().getString(R.string.progressScoreNodata));
                            }
                        }
                    }
                } catch (Exception e) {
                    if (masterTermView.getContext() != null) {
                        masterTermShowRateListView.showError(masterTermView.getContext().getString(R.string.progressScoreNodata));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                masterTermShowRateListView.hiddenProgress();
                masterTermShowRateListView.showError("获取数据失败!");
            }
        });
    }

    /**
     * Posts the same parameters to the same endpoint as MasterStStatisticsPresenter's table fetch,
     * but hands the whole TeacherClassRankPojo to masterTermView instead of only its list, and
     * shows no progress indicator.
     */
    public void getMasterSubjectTable(String classId, String subjectId, String gradeId, String schoolId, int order) {
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences sharedPreferences = new DBSharedPreferences(masterTermView.getContext());
        String cookie = sharedPreferences.getString("cookie");
        if (null != cookie) {
            params.putHeader("Cookie", cookie);
        }
        params.put("classId", classId);
        params.put("subjectId", subjectId);
        params.put("gradeId", gradeId);
        params.put("schoolId", schoolId);
        params.put("order", String.valueOf(order));
        AbHttpUtil.getInstance(masterTermView.getContext()).post(ScoreAnalysAPI.MASTER_SUBJECT_TABLE, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    // A 500 code or a parse failure shows an error. An empty list leaves the view
                    // without any callback, and this listener has no failure handler of its own.
                    if (code == 500) {
                        masterTermView.showError("获取数据失败!");
                    } else {
                        TeacherClassRankPojo grades = JSON.parseObject(content, TeacherClassRankPojo.class);
                        if (grades != null && grades.scoreDTOList != null) {
                            masterTermView.renderTableList(grades);
                        }
                    }
                } catch (Exception e) {
                    // Any parse problem, including a body with no code field, ends here with the
                    // same fixed text as a code of 500.
                    masterTermView.showError("获取数据失败!");
                }
            }
        });
    }

    /**
     * The IPresenter lifecycle hooks are empty; the presenter holds no state besides its view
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
