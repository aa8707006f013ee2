/*
 * Drives the manager's repair-detail screen. Each public method builds a RepairService through
 * DataResource, tells the view to show a progress indicator, and enqueues an asynchronous Retrofit
 * call whose callback hides that progress and reports the outcome through the view. Submitting a
 * result and assigning a worker count as successful only when the HTTP reply is 2xx and the body's
 * code equals the string "200". The member lookup hands the returned list to the view unchanged.
 * The only shared state is the view, set once in the constructor and read by every callback.
 */
package com.telvotia.fippedclassroom.repair.presenter;

import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.model.HttpStateModels;
import com.telvotia.fippedclassroom.repair.RepairService;
import com.telvotia.fippedclassroom.repair.model.DepartmentMember;
import com.telvotia.fippedclassroom.repair.view.ManageRepairDetailView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 管理报修详情页面
 *
 */
public class ManageRepairDetailPresenter implements IPresenter {
    private static final String TAG = "RepairDetailPresenter";
    /**
     * Receives every progress, success and error call and is never reassigned, so a callback that
     * finishes late still reports to this same view.
     */
    private ManageRepairDetailView view;

    public ManageRepairDetailPresenter(ManageRepairDetailView view) {
        this.view = view;
    }

    /**
     * 维修人员提交维修结果
     * @param result
     * @param repairId
     */
    public void commitRepairResult(String result, String repairId) {
        RepairService service = DataResource.createService(RepairService.class);
        Call<HttpStateModels> httpStateModelsCall = service.commitRepairResult(result, repairId);
        // Progress is shown before the call is queued, so whichever callback runs next finds it
        // visible and can hide it.
        view.showCommitRepairResultProgress();
        httpStateModelsCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        // Success needs both a 2xx status and a body code of "200". A 2xx reply
                        // with any other code hides the progress but shows neither a success nor
                        // an error message. The literal is on the left, so a null code reads as
                        // not equal instead of throwing.
                        if ("200".equals(response.body().code)) {
                            view.showCommitRepairResultSucess(AbStrUtil.getString(view.getContext(), R.string.action_success));

                        }
                        view.hiddenCommitRepairResultProgress();
                    } else {
                        // Only non-2xx responses reach here. The progress is hidden and the error
                        // is shown.
                        view.hiddenCommitRepairResultProgress();
                        view.showError(AbStrUtil.getString(view.getContext(), R.string.complete_pwd_failure));
                    }

                } catch (Exception e) {
                    // Any exception thrown above, such as from a null body, is printed, the
                    // progress is hidden and the view gets an error.
                    e.printStackTrace();
                    view.hiddenCommitRepairResultProgress();
                    view.showError(AbStrUtil.getString(view.getContext(), R.string.complete_pwd_failure));
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                // A network failure ends the same way as a non-2xx reply: the trace is printed,
                // the progress is hidden and the same error resource is shown.
                t.printStackTrace();
                view.hiddenCommitRepairResultProgress();
                view.showError(AbStrUtil.getString(view.getContext(), R.string.complete_pwd_failure));
            }
        });
    }

    /**
     * 提交给维修人员
     * @param workerId
     * @param repairId
     */
    public void DeliverRepairMission(String workerId, String repairId) {
        DataResource instance = DataResource.INSTANCE;
        // Assigns the repair to a worker. The flow mirrors commitRepairResult but uses the
        // deliver-progress methods, with the same "200" rule and the same error resource.
        RepairService service = DataResource.createService(RepairService.class);
        Call<HttpStateModels> httpStateModelsCall = service.deliverRepairMission(workerId, repairId);
        view.showDeliverRepairMissionProgress();
        httpStateModelsCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        // As in commitRepairResult, a 2xx reply whose code is not "200" only hides
                        // the progress.
                        if ("200".equals(response.body().code)) {
                            view.showDeliverRepairMissionSucueess(AbStrUtil.getString(view.getContext(), R.string.action_success));

                        }
                        view.hiddenDeliverRepairMissionProgress();
                    } else {
                        view.hiddenDeliverRepairMissionProgress();
                        view.showError(AbStrUtil.getString(view.getContext(), R.string.complete_pwd_failure));


                    }

                } catch (Exception e) {
                    // A null body makes the code lookup above throw. This path then hides the
                    // progress and shows the same error as a non-2xx reply.
                    e.printStackTrace();
                    view.hiddenDeliverRepairMissionProgress();
                    view.showError(AbStrUtil.getString(view.getContext(), R.string.complete_pwd_failure));
                }
            }
            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                t.printStackTrace();
                view.hiddenDeliverRepairMissionProgress();
                view.showError(AbStrUtil.getString(view.getContext(), R.string.complete_pwd_failure));
            }
        });
    }

    /**
     * 查询维修人员
     * @param departmentId
     */

    public void queryMemberByDepartmentId(String departmentId) {
        RepairService service = DataResource.createService(RepairService.class);
        Call<List<DepartmentMember>> listCall = service.queryMemberByDepartmentId(departmentId);
        view.showMemberByDepartmentProgress();
        listCall.enqueue(new Callback<List<DepartmentMember>>() {
            @Override
            public void onResponse(Call<List<DepartmentMember>> call, Response<List<DepartmentMember>> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        // The body is passed on as is, with no code check, so a null or empty list
                        // reaches the view unchanged.
                        List<DepartmentMember> departmentMemberList = response.body();
                        view.showMemberByDepartmentSucess(departmentMemberList);

                        // The progress is hidden only after the list is handed over. If
                        // showMemberByDepartmentSucess throws, the catch below only prints the
                        // trace and this hide does not run.
                        view.hiddenMemberByDepartmentProgress();
                    } else {
                        view.hiddenMemberByDepartmentProgress();
                        view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<DepartmentMember>> call, Throwable t) {
                // Unlike the other two failure handlers in this class, this one prints no trace.
                // It hides the progress and shows the data-error resource.
                view.hiddenMemberByDepartmentProgress();
                view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));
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
