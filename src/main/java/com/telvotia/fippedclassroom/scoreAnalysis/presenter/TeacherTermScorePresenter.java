/*
 * Fetches term score data for one subject and class from the server and turns it into bar-chart
 * items for teacher views. Each public method builds a POST request that carries the stored cookie
 * and the two ids. An anonymous listener then drives the view: it shows progress on start, then
 * hides it and either renders charts or shows an error. The presenter keeps no state between
 * calls, because the view passed in supplies the context and receives each result, so the
 * lifecycle hooks have nothing to do.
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
import com.telvotia.fippedclassroom.scoreAnalysis.model.TeacherTermComparePojo;
import com.telvotia.fippedclassroom.scoreAnalysis.model.net.ScoreAnalysAPI;
import com.telvotia.fippedclassroom.scoreAnalysis.view.TeacherTermScoreRateView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.TeacherTermShowScoreCompareView;
import com.telvotia.fippedclassroom.view.BarChartView;

import org.json.JSONObject;

public class TeacherTermScorePresenter implements IPresenter {
    private static String TAG = TeacherTermScorePresenter.class.getSimpleName();
    /**
     * Returns a new presenter each time, and nothing is shared between instances.
     */
    public static TeacherTermScorePresenter newInstance() {
        return new TeacherTermScorePresenter();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Requests per-class normal, midterm and end-term scores and renders one grouped bar per
     * class. The view's context must be non-null here, because it is used for the cookie store and
     * the HTTP client before any check.
     */
    public void getClassScoreCompare(String subjectId, String classId, final TeacherTermShowScoreCompareView teacherTermShowScoreCompareView) {
        AbRequestParams params = new AbRequestParams();
        // The cookie header is added only when one was saved, so without one the request is still
        // sent, just without the header.
        String cookie = new DBSharedPreferences(teacherTermShowScoreCompareView.getContext()).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("subjectId", subjectId);
        params.put("classId", classId);
        String URL;
        URL = ScoreAnalysAPI.CLASS_SCORE_COMPARE;
        // The listener's onStart runs before the request, and onSuccess or onFailure runs after
        // it; each of those hides the progress first.
        AbHttpUtil.getInstance(teacherTermShowScoreCompareView.getContext()).post(URL, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                teacherTermShowScoreCompareView.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                teacherTermShowScoreCompareView.hiddenProgress();
                try {
                    // The body is first read as plain JSON only to check the code field. A code of
                    // 500 stops here with the fixed failure text, and any other code goes on to
                    // full parsing.
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    if (code == 500) {
                        teacherTermShowScoreCompareView.showError("获取数据失败!");
                    } else {
                        TeacherTermComparePojo pojo = JSON.parseObject(content, TeacherTermComparePojo.class);
                        // A null pojo or an empty class list shows the no-data text. A null class
                        // list throws instead and reaches the catch below, which shows the same
                        // text.
                        if (pojo != null && pojo.classList.size() > 0) {
                            // Example: classList A, B gives two beans, each wrapping three items
                            // labelled with its class, such as A with 80, 75, 90. The score lists
                            // are read at the same index as classList, so a shorter list throws
                            // into the catch.
                            BarChartView.BarChartItemBean[] beans=new BarChartView.BarChartItemBean[pojo.classList.size()];
                            for (int i=0;i<pojo.classList.size();i++){
                                // per class: normal, midterm and end-of-term score
                                BarChartView.BarChartItemBean[] cachebeans=new BarChartView.BarChartItemBean[3];
                                // A null normal score is drawn as 0, while the midterm and
                                // end-term values are passed on unchanged.
                                cachebeans[0]=new  BarChartView.BarChartItemBean(pojo.classList.get(i),pojo.normalScoreList.get(i)==null?0:pojo.normalScoreList.get(i));
                                cachebeans[1]=new  BarChartView.BarChartItemBean(pojo.classList.get(i),pojo.midtermScoreList.get(i));
                                cachebeans[2]=new  BarChartView.BarChartItemBean(pojo.classList.get(i),pojo.endtermScoreList.get(i));
                                beans[i]=new BarChartView.BarChartItemBean(cachebeans);
                            }
                            teacherTermShowScoreCompareView.renderTermScoreCompare(beans);
                        } else {
                            // The no-data text comes from resources and needs a context, so
                            // nothing is shown when the view has none.
                            if(teacherTermShowScoreCompareView.getContext()!=null){
                                teacherTermShowScoreCompareView.showError(teacherTermShowScoreCompareView.getContext().getString(R.string.progressScoreNodata));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while parsing or building, such as malformed JSON or a missing
                    // code field, ends with the same no-data text as an empty result.
                    if(teacherTermShowScoreCompareView.getContext()!=null){
                        teacherTermShowScoreCompareView.showError(teacherTermShowScoreCompareView.getContext().getString(R.string.progressScoreNodata));
                    }
                }
            }

            // A network or HTTP failure shows the fixed failure text rather than the resource
            // string, so this path needs no context.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                teacherTermShowScoreCompareView.hiddenProgress();
                teacherTermShowScoreCompareView.showError("获取数据失败!");
            }
        });
    }


    /**
     * Requests rate figures and a student score list, then renders three two-bar groups together
     * with that list; the order parameter is always sent as 3.
     */
    public void getScoreStatistics(String subjectId, String classId, final TeacherTermScoreRateView teacherTermScoreRateView) {
        AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(teacherTermScoreRateView.getContext()).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("subjectId", subjectId);
        params.put("classId", classId);
        params.put("order", String.valueOf(3));
        String URL;
        URL = ScoreAnalysAPI.CLASS_SCORE_STATISTICS;
        AbHttpUtil.getInstance(teacherTermScoreRateView.getContext()).post(URL, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                teacherTermScoreRateView.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                teacherTermScoreRateView.hiddenProgress();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    if (code == 500) {
                        teacherTermScoreRateView.showError("获取数据失败!");
                    } else {
                        TeacherClassRankPojo pojo = JSON.parseObject(content, TeacherClassRankPojo.class);
                        // Only a null pojo counts as no data here; the fields are not checked
                        // before drawing.
                        if (pojo != null) {
                            // Each group pairs the pojo's two values for one score kind, and both
                            // bars carry the same label: the field ending in cpr comes first and
                            // the one ending in cer second.
                            BarChartView.BarChartItemBean[] bean1 = new BarChartView.BarChartItemBean[]{new BarChartView.BarChartItemBean("(平时成绩)",pojo.avecpr), new BarChartView.BarChartItemBean("(平时成绩)",pojo.avecer)};
                            BarChartView.BarChartItemBean[] bean2 = new BarChartView.BarChartItemBean[]{new BarChartView.BarChartItemBean("(期中成绩)",pojo.midcpr), new BarChartView.BarChartItemBean("(期中成绩)",pojo.midcer)};
                            BarChartView.BarChartItemBean[] bean3 = new BarChartView.BarChartItemBean[]{new BarChartView.BarChartItemBean("(期末成绩)",pojo.endcpr), new BarChartView.BarChartItemBean("(期末成绩)",pojo.endcer)};
                            // The outer array fixes the chart order as normal, midterm, end-term.
                            BarChartView.BarChartItemBean[] beans = new BarChartView.BarChartItemBean[]{new BarChartView.BarChartItemBean(bean1), new BarChartView.BarChartItemBean(bean2), new BarChartView.BarChartItemBean(bean3)};
                            teacherTermScoreRateView.renderTermRank(beans, pojo.scoreDTOList);
                        } else {
                            if(teacherTermScoreRateView.getContext()!=null){
                                teacherTermScoreRateView.showError(teacherTermScoreRateView.getContext().getString(R.string.progressScoreNodata));
                            }
                        }
                    }
                } catch (Exception e) {
                    // As in the compare request, any exception while parsing or building shows the
                    // no-data text, provided a context exists.
                    if(teacherTermScoreRateView.getContext()!=null){
                        teacherTermScoreRateView.showError(teacherTermScoreRateView.getContext().getString(R.string.progressScoreNodata));
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                teacherTermScoreRateView.hiddenProgress();
                teacherTermScoreRateView.showError("获取数据失败!");
            }
        });
    }

}
