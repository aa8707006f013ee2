/*
 * Presenter that makes HTTP POST requests for the course-selection screens and hands the parsed
 * JSON results to view interfaces. Each request attaches the locally stored cookie as a Cookie
 * header when one exists, parses the success body with fastjson, and reports to the view from the
 * listener callbacks. getWeeks saves the term text and the current week into FLApplication.dbsp
 * and into the static CouserSelectionAPI.TREM. getDetailHead reads the saved "yearandtrem" value,
 * so it sends nothing until getWeeks has succeeded at least once. getRrotrofitWeeks goes through
 * the Retrofit CourseSeleService instead of AbHttpUtil.
 */
package com.telvotia.fippedclassroom.coureselection.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.coureselection.model.CouserSelectionAPI;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.coureselection.model.TermWeekModel;
import com.telvotia.fippedclassroom.coureselection.model.WeekDTO;
import com.telvotia.fippedclassroom.coureselection.model.ZoubanBody;
import com.telvotia.fippedclassroom.coureselection.model.ZoubanDetail;
import com.telvotia.fippedclassroom.coureselection.model.ZoubanHead;
import com.telvotia.fippedclassroom.coureselection.model.net.CourseSeleService;
import com.telvotia.fippedclassroom.coureselection.view.MenuWeekView;
import com.telvotia.fippedclassroom.coureselection.view.ZoubanDetailView;
import com.telvotia.fippedclassroom.coureselection.view.ZoubanHeadCourseView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseTablePresenter {

    private static final String TAG = "BaseTablePresenter";

    public void getTerm() {

    }

    /**
     * Fetches the term and week info, passes the parsed model to the view, then builds one menu
     * entry per week.
     */
    public void getWeeks(final MenuWeekView menuWeekView) {
        String url = CouserSelectionAPI.GET_TERMS_WEEKS_INFO;
        AbRequestParams params = new AbRequestParams();
        // The Cookie header is added only when a stored cookie exists; every request in this class
        // follows the same pattern.
        String cookie = FLApplication.dbsp.getLocCookies();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(menuWeekView.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Any exception from parsing or from the view calls is swallowed here, so the view
                // gets no error callback; onFailure below also only delegates to super.
                try {
                    TermWeekModel weekDTO = JSONObject.parseObject(content, TermWeekModel.class);
                    if (weekDTO != null) {
                        if (!TextUtils.isEmpty(weekDTO.message)) {
                            // The static TREM keeps the last non-empty term message; an empty
                            // message leaves the previous value in place.
                            CouserSelectionAPI.TREM = weekDTO.message;
                        }

                    }


                    // This is stored even when empty; getDetailHead later reads this key and takes
                    // its first 11 characters as the term.
                    FLApplication.dbsp.putString("yearandtrem", weekDTO.message);
                    FLApplication.dbsp.putInteger("currentWeek", weekDTO.currWeek);
                    menuWeekView.showWeekDTO(weekDTO);

                    List<MenuDTO> weeks = new ArrayList<>();
                    // integers is the week count: 3 gives the labels 第1周, 第2周 and 第3周 with ids
                    // "1", "2" and "3"; zero or a negative count gives an empty list.
                    int allweek = weekDTO.integers;
                    for (int i = 0; i < allweek; i++) {
                        MenuDTO menuDTO = new MenuDTO();
                        menuDTO.name = "第" + (i + 1) + "周";
                        menuDTO.id = String.valueOf(i + 1);

                        weeks.add(menuDTO);
                    }
                    menuWeekView.showList(weeks);


                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
            }
        });
    }

    /**
     * Enqueues the Retrofit listRepos call asynchronously; the callback logs a null response or
     * prints the failure's stack trace.
     */
    public void getRrotrofitWeeks() {
        Call<WeekDTO> masterTableResponseCall = DataResource.INSTANCE.createService(CourseSeleService.class).listRepos();


        masterTableResponseCall.enqueue(new Callback<WeekDTO>() {
            @Override
            public void onResponse(Call<WeekDTO> call, Response<WeekDTO> response) {
                if (response != null) {

                } else {
                    Log.d(TAG, "response getRrotrofitWeeksnull)");
                }

            }

            @Override
            public void onFailure(Call<WeekDTO> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Loads the detail entries for one timetable cell, identified by xIndex and yIndex, for the
     * body's term, class and week.
     */
    public void getZoubanDetial(final ZoubanBody body, int type, final ZoubanDetailView view) {
        // A zero index or week means no cell is selected, so the method returns before any request
        // and the view gets neither progress nor an error.
        if (body.yIndex == 0 || body.xIndex == 0 || body.week == 0) return;
        String url = CouserSelectionAPI.GET_DETAILLIST;
        AbRequestParams params = new AbRequestParams();

        params.put("term", body.term);
        params.put("classId", body.classId);
        params.put("xIndex", String.valueOf(body.xIndex));
        params.put("yIndex", String.valueOf(body.yIndex));
        params.put("type", String.valueOf(1));
        params.put("week", String.valueOf(body.week));
        String cookie = FLApplication.dbsp.getLocCookies();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        // onStart shows progress first; onSuccess then shows the list, or the same error text is
        // shown for a transport failure or an unparseable body.
        AbHttpUtil.getInstance(view.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // The response body must be a JSON array of ZoubanDetail objects; anything
                    // else lands in the catch block.
                    List<ZoubanDetail> zoubanDetails = JSONObject.parseArray(content, ZoubanDetail.class);
                    view.showList(zoubanDetails);
                } catch (Exception e) {
                    view.showError("加载失败");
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
                view.showError("加载失败");
            }
        });
    }

    /**
     * Loads the head and menu info for a grade in the stored term, and returns without any view
     * callback if gradeId or the stored term text is empty.
     */
    public void getDetailHead(String gradeId, final ZoubanHeadCourseView view) {
        if (TextUtils.isEmpty(gradeId)) return;
        String allYearterm = FLApplication.dbsp.getString("yearandtrem");
        if (TextUtils.isEmpty(allYearterm)) return;
        // the term is the first 11 characters of the stored year-and-term text
        String term = allYearterm.substring(0, 11);
        String url = CouserSelectionAPI.GET_DETAILHEAD;
        AbRequestParams params = new AbRequestParams();
        params.put("term", term);
        params.put("gradeId", gradeId);
        String cookie = FLApplication.dbsp.getLocCookies();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(view.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // A parse failure prints the stack trace and shows a menu-specific error,
                    // which differs from the generic message used for transport failures.
                    ZoubanHead zoubanHead = JSONObject.parseObject(content, ZoubanHead.class);
                    view.showMenuInfo(zoubanHead);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError("加载菜单失败");

                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                view.showError("加载失败");
            }
        });
    }
}
