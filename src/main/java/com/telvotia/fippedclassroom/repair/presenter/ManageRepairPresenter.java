/*
 * Loads the manager's paged repair list and the filter choices, departments and terms, for that
 * screen. queryRepairsForManage posts form fields with the stored login cookie through AbHttpUtil
 * and parses the JSON reply with fastjson. It keeps pageNo and total between calls so a load-more
 * request knows which page comes next and when to stop. A refresh resets pageNo to 1, while a
 * load-more advances it before the request and steps it back if the request or the parse fails, so
 * a retry asks for the same page. The department and term lookups share one Retrofit service made
 * in the constructor and report to the view asynchronously.
 */
package com.telvotia.fippedclassroom.repair.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.repair.RepairService;
import com.telvotia.fippedclassroom.repair.model.RepairResponse;
import com.telvotia.fippedclassroom.repair.view.MangeRepairView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManageRepairPresenter implements IPresenter {
    private static final String TAG = "ManageRepairPresenter";

    private MangeRepairView view;
    /**
     * The 1-based page of the latest request. Only load-more moves it past 1, and a failed
     * load-more moves it back by one.
     */
    private int pageNo = 1;
    /**
     * A fixed page size, sent with every request and multiplied by pageNo to decide whether more
     * pages remain.
     */
    private int pageSize = 15;
    /**
     * The total row count from the last successful parse, kept across calls and overwritten by
     * each new reply.
     */
    private int total;
    /**
     * One service proxy, created once and reused by getdepartments and getAllTerm.
     */
    private RepairService mService;

    public ManageRepairPresenter(MangeRepairView view) {
        this.view = view;
        mService = DataResource.createService(RepairService.class);
    }

    public void queryRepairsForManage(final String termType, final String repairDepartmentId, final String repairProcedure, final boolean loadMore) {
        if (loadMore) {
            // Load-more stops once the pages already fetched cover total. For example, with total
            // 31 and pageSize 15: after page 2, 30 >= 31 is false, so page 3 is fetched; after page
            // 3, 45 >= 31 cancels. With total 30, load-more after page 2 cancels. Before any response
            // total is 0, so the first load-more on page 1 cancels.
            if (pageNo * pageSize >= total) {
                view.loadCancel();
                return;
            } else pageNo++;
        } else pageNo = 1;
        String url = Constant.SERVER_ADDRESS + "/repair/queryRepairsForManage.do?";
        AbRequestParams params = new AbRequestParams();
        // The stored session cookie, if there is one, is sent as a Cookie header. Without it the
        // request goes out with no cookie.
        String cookies = FLApplication.dbsp.getLocCookies();
        if (cookies != null) {
            params.putHeader("Cookie", cookies);
        }

        // Each value is concatenated onto "", so a null argument is sent as the text "null"
        // instead of failing here.
        params.put("termType", "" + termType);
        params.put("repairDepartmentId", "" + repairDepartmentId);
        params.put("repairProcedure", "" + repairProcedure);
        params.put("pageSize", "" + pageSize);
        params.put("pageNo", "" + pageNo);
        //发送请求
        AbHttpUtil.getInstance(view.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    RepairResponse repairResponse = JSON.parseObject(content, RepairResponse.class);
                    // total is parsed from a string. A non-numeric or missing value throws, the
                    // exception is caught below, and the view gets an error instead of a list.
                    total = Integer.parseInt(repairResponse.pageJson.total);
                    // loadMore is captured from the call that made this request, so the reply is
                    // appended or replaces the list according to that request, even if another
                    // call has started since.
                    if (loadMore) {
                        view.showLoadMoreList(repairResponse.repairData);
                    } else {
                        view.showRefreshList(repairResponse.repairData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Undoes the page advanced before the request. For example, a load-more moves
                    // pageNo from 2 to 3; if the parse fails it returns to 2, so the next
                    // load-more asks for page 3 again. A refresh stays at 1.
                    if (loadMore) pageNo--;
                    view.showError("服务器提交了一个错误");
                }
            }

            // 开始执行前
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                super.onFailure(statusCode, content, error);
                // A failed request gets the same rollback as a failed parse and shows the same
                // fixed message.
                if (loadMore) pageNo--;
                view.showError("服务器提交了一个错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    /**
     * 查询报修部门
     */

    public void getdepartments() {
        // Department and term lookups both use the departments progress indicator.
        Call<List<MenuDTO>> call = mService.getDepartmentList();
        view.showRepairDepartmentsProgress();
        call.enqueue(new Callback<List<MenuDTO>>() {
            @Override
            public void onResponse(Call<List<MenuDTO>> call, Response<List<MenuDTO>> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        List<MenuDTO> menuList = response.body();
                        view.showRepairDepartmentsS(menuList);
                        // The list is handed over without a null check, so a missing body reaches
                        // the view as null.
                        view.hiddenRepairDepartmentsProgress();
                    } else {
                        view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));
                        view.hiddenRepairDepartmentsProgress();
                    }
                } catch (Exception e) {
                    // An exception thrown by the view here is only printed, and the progress hide
                    // after the throwing call does not run.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<MenuDTO>> call, Throwable t) {
                t.printStackTrace();
                view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));
                view.hiddenRepairDepartmentsProgress();
            }
        });
    }

    /**
     * 查询所有学期
     */

    public void getAllTerm() {
        Call<List<String>> allTermResult = mService.getAllTerm();
        // This reuses the departments progress indicator. If both lookups run at once, whichever
        // finishes first hides it.
        view.showRepairDepartmentsProgress();
        allTermResult.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        List<String> termList = response.body();
                        view.showRepairTerms(termList);

                        view.hiddenRepairDepartmentsProgress();
                        // setTermMenuTitle is called only on the success path, after
                        // showRepairTerms has received the list.
                        view.setTermMenuTitle();
                    } else {
                        view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));
                        view.hiddenRepairDepartmentsProgress();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
                t.printStackTrace();
                view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));
                view.hiddenRepairDepartmentsProgress();
            }
        });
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
}
