/*
 * Fetches one page of the competition report for a CompeititionView. getCompetitionList shows
 * progress, sends the CompetRequestBody filters with the page number and page size as query
 * parameters, and enqueues the call. The callback forwards the body to showCompeList unchanged. A
 * non-success status, a thrown exception or a network failure shows a fixed error message instead,
 * and each of these paths hides progress.
 */
package com.telvotia.fippedclassroom.competition.presenter;

import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.competition.model.CompetRequestBody;
import com.telvotia.fippedclassroom.competition.model.CompetiService;
import com.telvotia.fippedclassroom.competition.model.CompetitionListResp;
import com.telvotia.fippedclassroom.competition.view.CompeititionView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompetitionPresenter {
    private static final String TAG = CompetitionPresenter.class.getSimpleName();

    /**
     * body must be non-null, because its three fields are read on the calling thread to build the
     * request.
     */
    public void getCompetitionList(CompetRequestBody body,int pageNo,int pageSize,final CompeititionView view){
        CompetiService systemService = DataResource.createService(CompetiService.class);
        // Progress is shown before the request is built, and each callback branch below hides it
        // again.
        view.showProgress();
        Call<CompetitionListResp> allGoods = systemService.queryReportCompetitionList(body.competitionId,body.gradeId,body.batchIds,pageNo,pageSize);
        allGoods.enqueue(new Callback<CompetitionListResp>() {

            @Override
            public void onResponse(Call<CompetitionListResp> call, Response<CompetitionListResp> response) {
                try {
                    if(response!=null&&response.isSuccessful()){
                        final CompetitionListResp   resp = response.body();
                        // The body is passed on as it is, so a successful response without content
                        // hands null to the view.
                        view.showCompeList(response.body());
                        view.hiddenProgress();
                    }else{
                        view.showError("服务器提交了一个错误");
                        view.hiddenProgress();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError("服务器提交了一个错误");
                    view.hiddenProgress();
                }
            }

            @Override
            public void onFailure(Call<CompetitionListResp> call, Throwable t) {
                t.printStackTrace();
                view.showError("服务器提交了一个错误");
                view.hiddenProgress();
            }
        });
    }
}
