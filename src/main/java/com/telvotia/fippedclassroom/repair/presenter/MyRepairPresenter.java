/*
 * Loads the current user's own paged repair list and the terms that filter it. queryRepairsForView
 * keeps pageNo and total between calls. A refresh resets to page 1, while a load-more advances the
 * page before posting and steps it back when the request or the parse fails. The request is a form
 * post through AbHttpUtil with the stored cookie, and the JSON reply is parsed with fastjson.
 * getAllTerm uses the Retrofit service built in the constructor. Results and errors go to the view
 * passed in at construction.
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
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.repair.RepairService;
import com.telvotia.fippedclassroom.repair.model.RepairResponse;
import com.telvotia.fippedclassroom.repair.view.MyRepairView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的报修
 *
 */
public class MyRepairPresenter implements IPresenter {
    private static final String TAG = "MyRepairPresenter";
    private MyRepairView view;
    /**
     * The page of the latest request, starting at 1. Only load-more moves it past 1.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * The row total from the last parsed reply. It is compared with pageNo * pageSize to decide
     * when load-more stops.
     */
    private int total;
    private final RepairService mService;

    public MyRepairPresenter(MyRepairView view) {
        this.view = view;
        mService = DataResource.createService(RepairService.class);
    }

    public void queryRepairsForView(final String termType, final String repairProcedure, final boolean loadMore) {
        if (loadMore) {
            // This is the same stop rule as the manager list. With total 16 and pageSize 15, page
            // 2 is fetched (15 >= 16 is false), and the next load-more cancels (30 >= 16).
            if (pageNo * pageSize >= total) {
                view.loadCancel();
                return;
            } else pageNo++;
        } else pageNo = 1;
        String url = Constant.SERVER_ADDRESS + "/repair/queryRepairsForView.do?";
        AbRequestParams params = new AbRequestParams();
        // The Cookie header is added only when a stored cookie exists.
        String cookies = FLApplication.dbsp.getLocCookies();
        if (cookies != null) {
            params.putHeader("Cookie", cookies);
        }
        // Unlike the manager list, no department is sent. A null term or procedure goes out as the
        // text "null".
        params.put("termType", "" + termType);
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
                    // If this parse throws, total keeps its previous value, while a load-more's
                    // pageNo is rolled back in the catch.
                    total = Integer.parseInt(repairResponse.pageJson.total);
                    if (loadMore) {
                        view.showLoadMoreList(repairResponse.repairData);
                    } else {
                        view.showRefreshList(repairResponse.repairData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // For example, a load-more from page 1 sends page 2. If it fails, pageNo
                    // returns to 1 and the next load-more sends page 2 again.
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
                // A failed request gets the same rollback as a failed parse, with the same fixed
                // message.
                if (loadMore) pageNo--;
                view.showError("服务器提交了一个错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();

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

    public void getAllTerm() {
        // Unlike queryRepairsForView, this call shows no progress indicator.
        Call<List<String>> allTermResult = mService.getAllTerm();
        allTermResult.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        List<String> termList = response.body();
                        view.showMyRepairTerms(termList);
                        // The term menu title is set only after a successful reply, once the list
                        // has been shown.
                        view.setTermMenuTitle();
                    } else {
                        // A non-2xx reply shows the data-error resource, while an exception in the
                        // success path is only printed.
                        view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
                t.printStackTrace();
                view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));
            }
        });
    }
}
