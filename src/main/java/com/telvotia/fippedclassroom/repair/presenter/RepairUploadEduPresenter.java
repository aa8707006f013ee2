/*
 * Sends a repair record on to the education side through the repair HTTP service and reports the
 * outcome to the RepairUploadEduView given at construction. uptoEduRepair builds the service and
 * shows progress. It then enqueues the call, so success, an HTTP error or a network failure all
 * reach the view later from the Retrofit callback. The lifecycle hooks do no work.
 */
package com.telvotia.fippedclassroom.repair.presenter;

import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.model.HttpStateModels;
import com.telvotia.fippedclassroom.repair.RepairService;
import com.telvotia.fippedclassroom.repair.view.RepairUploadEduView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RepairUploadEduPresenter implements IPresenter {

    public RepairUploadEduView view;

    private static final String TAG = RepairAddPresenter.class.getSimpleName();

    public RepairUploadEduPresenter(RepairUploadEduView view) {
        this.view = view;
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

    public void uptoEduRepair(String repairId, String phone, String reason, String repairDepartmentName) {
        RepairService service = DataResource.createService(RepairService.class);
        // The second argument is always an empty string. The remaining values go in the order
        // repair id, phone, reason, department name.
        Call<HttpStateModels> call = service.uptoEduRepair(repairId,
                "",
                phone,
                reason,
                repairDepartmentName
        );
        // Progress is shown before enqueueing, because the response arrives later on the callback.
        view.showProgress();
        call.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                // Any exception thrown while reading the body or updating the view is printed and
                // swallowed, so the callback never rethrows.
                try {

                    // A success message appears only when the HTTP call succeeded and the body
                    // code is the string "200". A successful response with any other code just
                    // hides the progress, with no message.
                    if (response != null && response.isSuccessful()) {
                        if ("200".equals(response.body().code)) {
                            view.showRepairUploadeduSucess(AbStrUtil.getString(view.getContext(), R.string.udpate_scuess));
                        }

                        view.hiddenRepairUploadeduProgress();

                    } else {
                        // A non-success HTTP status, such as 500, shows the update failure text.
                        view.showError(AbStrUtil.getString(view.getContext(), R.string.update_fair));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                // Transport errors, such as no connection or a timeout, show the generic data
                // error text instead of the update failure text.
                t.printStackTrace();
                view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));
            }
        });
    }

}
