/*
 * Handles the two actions on a user's repair-detail screen: deleting the repair and sending a
 * rating score. Each action builds a RepairService, shows its own progress indicator and enqueues
 * an asynchronous Retrofit call. Every callback path then hides that progress. Success requires a
 * 2xx reply whose body code is "200". Non-2xx replies, transport failures and exceptions while
 * reading the reply all show the same fixed failure text for that action.
 */
package com.telvotia.fippedclassroom.repair.presenter;

import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.model.HttpStateModels;
import com.telvotia.fippedclassroom.repair.RepairService;
import com.telvotia.fippedclassroom.repair.model.HttpStateBugModels;
import com.telvotia.fippedclassroom.repair.view.RepairDetailView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 报修详情
 *
 */
public class RepairDetailPresenter implements IPresenter {
    private static final String TAG = "RepairDetailPresenter";
    /**
     * Set once in the constructor; both actions report to it.
     */
    private RepairDetailView view;

    public RepairDetailPresenter(RepairDetailView view) {
        this.view = view;
    }

    /**
     * 报修删除
     *
     * @param repairId
     */

    public void deleteRepair(String repairId) {
        RepairService service = DataResource.createService(RepairService.class);
        // The delete reply type differs from the rating reply type, but both are judged by a
        // string code field.
        Call<HttpStateBugModels> httpStateModelsCall = service.deleteRepair(repairId);
        view.showRepairDeleteProgress();
        httpStateModelsCall.enqueue(new Callback<HttpStateBugModels>() {
            @Override
            public void onResponse(Call<HttpStateBugModels> call, Response<HttpStateBugModels> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        // A 2xx reply with another code only hides the progress, with no success
                        // or error message.
                        if ("200".equals(response.body().code)) {
                            view.showRepairDeleteSucess(AbStrUtil.getString(view.getContext(), R.string.delete_sucess));

                        }
                        view.hiddenRepairDeleteProgress();
                    } else {
                        view.hiddenRepairDeleteProgress();
                        view.showError("删除失败");


                    }

                } catch (Exception e) {
                    // A null body or a throwing view call lands here, and this path still hides
                    // the progress before showing the failure text.
                    e.printStackTrace();
                    view.hiddenRepairDeleteProgress();
                    view.showError("删除失败");
                }
            }

            @Override
            public void onFailure(Call<HttpStateBugModels> call, Throwable t) {
                t.printStackTrace();
                view.hiddenRepairDeleteProgress();
                view.showError("删除失败");
            }
        });
    }

    /**
     * 提交维修评价分数
     *
     * @param repairId
     * @param repairevaluation
     */

    public void commentRating(String repairId, int repairevaluation) {
        RepairService service = DataResource.createService(RepairService.class);
        // The service takes the score first and the id second, the reverse of this method's
        // parameter order.
        Call<HttpStateModels> httpStateModelsCall = service.updateEvaluation(repairevaluation, repairId);
        // The progress is shown before the call is queued, so each callback path below can hide
        // it.
        view.showRepairCommentRatingProgress();
        httpStateModelsCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        // The same success rule as deleteRepair applies: the string code must
                        // equal "200".
                        if ("200".equals(response.body().code)) {
                            view.showRepairCommnetRatingSucueess(AbStrUtil.getString(view.getContext(), R.string.commentraring_sucess));

                        }
                        view.hiddenRepairCommentRatingProgress();
                    } else {
                        view.hiddenRepairCommentRatingProgress();
                        view.showError("评分失败");


                    }

                } catch (Exception e) {
                    // Exceptions in handling, such as from a null body, are printed, the progress
                    // is hidden and the view gets an error.
                    e.printStackTrace();
                    view.hiddenRepairCommentRatingProgress();
                    view.showError("评分失败");
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                // A transport failure ends like a rejected reply: the progress is hidden and the
                // fixed rating-failure text is shown.
                t.printStackTrace();
                view.hiddenRepairCommentRatingProgress();
                view.showError("评分失败");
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
