/*
 * Creates and edits repair requests and loads the department list for the form. Each method builds
 * a RepairService through DataResource, enqueues an asynchronous Retrofit call and reports to the
 * view held in a public field. Add and update count as successful only on a 2xx reply whose body
 * code is "200", and they hide their own progress indicators on any 2xx reply. Non-2xx replies and
 * transport failures show an error resource, while exceptions raised while handling a reply are
 * only printed. addOneRepair shows no progress itself, whereas updateOneRepair and getdepartments
 * show one before queuing their call.
 */
package com.telvotia.fippedclassroom.repair.presenter;

import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.repair.RepairService;
import com.telvotia.fippedclassroom.repair.model.HttpStateBugModels;
import com.telvotia.fippedclassroom.repair.view.RepairAddView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 报修的添加和修改
 *
 */
public class RepairAddPresenter implements IPresenter {
    private static final String TAG = "RepairAddPresenter";
    /**
     * Public, and read by each callback at the moment it runs, so assigning a new view redirects
     * results that are still in flight.
     */
    public RepairAddView view;

    public RepairAddPresenter(RepairAddView view) {
        this.view = view;
    }

    /**
     * 添加报修
     */
    public void addOneRepair(String userId, String userName, String repairDepartmentId,
                             String repairPlace, String repairPhone, String repairType, String repairContent, String repairImage) {
        RepairService service = DataResource.createService(RepairService.class);
        // All eight form values go straight to the service with no checks here.
        Call<HttpStateBugModels> httpStateModelsCall = service.addRepair(userId, userName, repairDepartmentId,
                repairPlace, repairPhone, repairType, repairContent, repairImage);
        httpStateModelsCall.enqueue(new Callback<HttpStateBugModels>() {
            @Override
            public void onResponse(Call<HttpStateBugModels> call, Response<HttpStateBugModels> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        // A 2xx reply with any other code hides the add progress but shows neither
                        // a success nor an error message.
                        if ("200".equals(response.body().code)) {
                            view.showRepairAddSuccess(AbStrUtil.getString(view.getContext(), R.string.add_susess));

                        }
                        view.hiddenRepairAddProgress();
                    } else {
                        // This branch calls only showError.
                        view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(Call<HttpStateBugModels> call, Throwable t) {
                t.printStackTrace();
                view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));
            }
        });
    }


    /**
     * 修改报修
     */
    public void updateOneRepair(String repairId, String repairDepartmentId,
                                String repairPlace, String repairPhone, String repairType, String repairContent, String repairImage) {
        RepairService service = DataResource.createService(RepairService.class);
        // The repair is identified by repairId. Unlike addOneRepair, no user id or name is sent.
        Call<HttpStateBugModels> httpStateModelsCall = service.updateRepair(repairId, repairDepartmentId,
                repairPlace, repairPhone, repairType, repairContent, repairImage);
        // This shows the generic progress, and the success path hides it through
        // hiddenRepairEditProgress.
        view.showProgress();
        httpStateModelsCall.enqueue(new Callback<HttpStateBugModels>() {
            @Override
            public void onResponse(Call<HttpStateBugModels> call, Response<HttpStateBugModels> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        if ("200".equals(response.body().code)) {
                            view.showRepairEditSuccess(AbStrUtil.getString(view.getContext(), R.string.udpate_scuess));

                        }
                        view.hiddenRepairEditProgress();
                    } else {
                        // A non-2xx reply uses the update-failure resource, while a transport
                        // failure below uses the data-error resource.
                        view.showError(AbStrUtil.getString(view.getContext(), R.string.update_fair));


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<HttpStateBugModels> call, Throwable t) {
                t.printStackTrace();
                view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));
            }
        });
    }

    /**
     * 获取报修部门
     */
    public void getdepartments() {
        RepairService service = DataResource.createService(RepairService.class);
        Call<List<MenuDTO>> call = service.getDepartmentList();
        // The progress is hidden only on the success path.
        view.showRepairDepartmentsProgress();
        call.enqueue(new Callback<List<MenuDTO>>() {
            @Override
            public void onResponse(Call<List<MenuDTO>> call, Response<List<MenuDTO>> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        List<MenuDTO> menuList = response.body();
                        // The list is passed to the view without a null check.
                        view.showRepairDepartmentsS(menuList);
                        view.hiddenRepairDepartmentsProgress();
                    } else {
                        view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<MenuDTO>> call, Throwable t) {
                t.printStackTrace();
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
