/*
 * Fetches statistics for one exam of a teacher's class: score distribution, class versus grade
 * average, class pass and excellent rates, and the student score table. Each method posts
 * subjectId, classId and examId with the saved cookie, and getStuScoreList also sends hundred. The
 * three chart methods map the reply to BarChartItemBean arrays for a view passed per call and
 * manage its progress indicator. getStuScoreList reports to the stored statistics view and shows
 * no progress. setTeacherStatisticsPresenter must be called before any fetch, because every
 * request takes its context from statisticsView.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.scoreAnalysis.model.ClassScoreDistributionPojo;
import com.telvotia.fippedclassroom.scoreAnalysis.model.MasterStuScoreTablePojo;
import com.telvotia.fippedclassroom.scoreAnalysis.model.net.ScoreAnalysAPI;
import com.telvotia.fippedclassroom.scoreAnalysis.view.TeacherScoreShowAveScoreView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.TeacherScoreShowDistributionView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.TeacherScoreShowRateView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.TeacherScoreStatisticsView;
import com.telvotia.fippedclassroom.view.BarChartView;

import org.json.JSONObject;

public class TeacherStatisticsPresenter implements IPresenter {
    private static final String TAG = "TeacherStatisticsPresen";
    /**
     * Gives the context for the cookie store, the HTTP client and the no-data string, and also
     * receives the student table and its errors.
     */
    private TeacherScoreStatisticsView statisticsView;

    public static TeacherStatisticsPresenter newInstance() {
        TeacherStatisticsPresenter presenter = new TeacherStatisticsPresenter();
        return presenter;
    }

    public void setTeacherStatisticsPresenter(TeacherScoreStatisticsView statisticsView) {
        this.statisticsView = statisticsView;
    }

    /*获取老师分数统计成绩段*/
    public void getScoreDistribution(String subjectId, String classId, String examId, final TeacherScoreShowDistributionView teacherScoreShowDistributionView) {
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(statisticsView.getContext());
        String cookie = dbSharedPreferences.getString("cookie");
        // The Cookie header is added only when a cookie was saved; otherwise the request goes
        // without one.
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }

        params.put("subjectId", subjectId);
        params.put("classId", classId);
        params.put("examId", examId);
        // The request is asynchronous; the method returns before any callback, and the per-call
        // view is held by the listener.
        AbHttpUtil.getInstance(statisticsView.getContext()).post(ScoreAnalysAPI.TEACHER_SCORE_DISTROBUTION, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                teacherScoreShowDistributionView.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Progress is hidden before parsing, so the error paths below do not need to hide
                // it again.
                teacherScoreShowDistributionView.hiddenProgress();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    if (code == 500) {
                        teacherScoreShowDistributionView.showError("获取数据失败!");
                    } else {

                        ClassScoreDistributionPojo distributionPojo = JSON.parseObject(content, ClassScoreDistributionPojo.class);//解析返回数据
                        // category must be non-null, or the NullPointerException lands in the
                        // catch; an empty category shows the no-data text instead of an empty
                        // chart.
                        if (distributionPojo != null && distributionPojo.category.size() > 0) {
                            BarChartView.BarChartItemBean[] barChartItemBeens = new BarChartView.BarChartItemBean[distributionPojo.category.size()];
                            for (int i = 0; i < distributionPojo.category.size(); i++) {
                                // countList is read by the same index as category, so it must be
                                // at least as long; each count is cut to an int, e.g. 12.0 gives
                                // 12.
                                barChartItemBeens[i] = new BarChartView.BarChartItemBean(distributionPojo.category.get(i), distributionPojo.countList.get(i).intValue());
                            }
                            teacherScoreShowDistributionView.renderDistribution(barChartItemBeens);
                        } else {
                            // Without a context the no-data resource cannot be loaded, so nothing
                            // is shown.
                            if (statisticsView.getContext() != null) {
                                teacherScoreShowDistributionView.showError(statisticsView.getContext().getString(R.string.progressScoreNodata));
                            }
                        }

                    }
                } catch (Exception e) {
                    // Any exception from JSON parsing, fastjson or rendering falls back to the
                    // same no-data text as an empty reply.
                    if (statisticsView.getContext() != null) {
                        teacherScoreShowDistributionView.showError(statisticsView.getContext().getString(R.string.progressScoreNodata));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                teacherScoreShowDistributionView.hiddenProgress();
                // A transport failure always shows the fixed message, whatever the status code or
                // body.
                teacherScoreShowDistributionView.showError("获取数据失败!");
            }
        });
    }

    /*获取老师平均成绩*/
    public void getScoreAverage(String subjectId, String classId, String examId, final TeacherScoreShowAveScoreView teacherScoreShowAveScoreView) {
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(statisticsView.getContext());
        String cookie = dbSharedPreferences.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("subjectId", subjectId);
        params.put("classId", classId);
        params.put("examId", examId);
        AbHttpUtil.getInstance(statisticsView.getContext()).post(ScoreAnalysAPI.TEACHER_SCORE_AVE, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                teacherScoreShowAveScoreView.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                teacherScoreShowAveScoreView.hiddenProgress();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    if (code == 500) {
                        teacherScoreShowAveScoreView.showError("获取数据失败!");
                    } else {
                        // Both keys are required; if either is missing, getDouble throws and the
                        // catch shows the no-data text rather than a partial chart.
                        double classScore = jsonObject.getDouble("classScore");
                        double gradeScore = jsonObject.getDouble("gradeScore");
                        // The bars are always class average first, then grade average, with fixed
                        // labels.
                        BarChartView.BarChartItemBean[] barChartItemBeens = {
                                new BarChartView.BarChartItemBean("班级均分", classScore),
                                new BarChartView.BarChartItemBean("年级均分", gradeScore)
                        };
                        // The values go to the chart as sent; nothing here rounds or rescales
                        // them.
                        teacherScoreShowAveScoreView.renderAveScore(barChartItemBeens);
                    }
                } catch (Exception e) {
                    if (statisticsView.getContext() != null) {
                        teacherScoreShowAveScoreView.showError(statisticsView.getContext().getString(R.string.progressScoreNodata));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                teacherScoreShowAveScoreView.hiddenProgress();
                teacherScoreShowAveScoreView.showError("获取数据失败!");

            }
        });
    }


    /*获取老师合格率优秀率*/
    public void getPercent(String subjectId, String classId, String examId, final TeacherScoreShowRateView teacherScoreShowRateView) {
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(statisticsView.getContext());
        String cookie = dbSharedPreferences.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);

        }
        params.put("subjectId", subjectId);
        params.put("classId", classId);
        params.put("examId", examId);
        AbHttpUtil.getInstance(statisticsView.getContext()).post(ScoreAnalysAPI.TEACHER_CLASS_RANK, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                teacherScoreShowRateView.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                teacherScoreShowRateView.hiddenProgress();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    if (code == 500) {
                        teacherScoreShowRateView.showError("获取数据失败!");
                    } else {
                        // cpr and cer are passed through unscaled, so whatever range the server
                        // uses, e.g. 0.85 or 85, is what the chart receives.
                        double cpr = jsonObject.getDouble("cpr");
                        double cer = jsonObject.getDouble("cer");
                        // The order is fixed: pass rate first, excellent rate second.
                        BarChartView.BarChartItemBean[] barChartItemBeens = {
                                new BarChartView.BarChartItemBean("班合格率", cpr),
                                new BarChartView.BarChartItemBean("班优秀率", cer)
                        };
                        teacherScoreShowRateView.renderRank(barChartItemBeens);
                    }
                } catch (Exception e) {
                    if (statisticsView.getContext() != null) {
                        teacherScoreShowRateView.showError(statisticsView.getContext().getString(R.string.progressScoreNodata));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                teacherScoreShowRateView.hiddenProgress();
                teacherScoreShowRateView.showError("获取数据失败!");

            }
        });
    }

    /*获取学生成绩明细列表*/
    public void getStuScoreList(String subjectId, String classId, String examId, int hundred) {
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(statisticsView.getContext());
        String cookie = dbSharedPreferences.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("subjectId", subjectId);
        params.put("classId", classId);
        params.put("examId", examId);
        // The int is sent as its decimal text, e.g. 100 becomes "100".
        params.put("hundred", String.valueOf(hundred));
        // There is no onStart, so the table request shows no progress indicator.
        AbHttpUtil.getInstance(statisticsView.getContext()).post(ScoreAnalysAPI.TEACHER_ST_SCORES, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    if (code == 500) {
                        statisticsView.showError("获取数据失败!");
                    } else {
                        MasterStuScoreTablePojo pojo = JSON.parseObject(content, MasterStuScoreTablePojo.class);
                        // Only a null list counts as having no data; an empty list is still passed
                        // to renderStuScoreTable.
                        if (pojo != null && pojo.stuScoreDTOList != null) {
                            statisticsView.renderStuScoreTable(pojo.stuScoreDTOList);
                        } else {
                            // This no-data message is a literal string, so unlike the chart
                            // methods it does not need a context.
                            statisticsView.showError("暂无信息!");
                        }

                    }

                } catch (Exception e) {
                    // Every parse or render exception here shows the same message as a server code
                    // of 500.
                    statisticsView.showError("获取数据失败!");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // Network failures also report through statisticsView with the same fixed text.
                statisticsView.showError("获取数据失败!");

            }
        });

    }

    /**
     * The lifecycle hooks are empty, so a request still in flight calls back into its view after a
     * pause or destroy.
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
