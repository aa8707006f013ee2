/*
 * Loads the order address list, marks one address as the default and deletes addresses, reporting
 * each result to an AdressEditView. Each public method creates an EbusinessService, shows its own
 * progress indicator on the view, and enqueues an asynchronous Retrofit call. The callback then
 * reports success, or a fixed error message, to the view. The view is bound once through
 * newInstance, and the IPresenter hooks are empty.
 */
package com.telvotia.fippedclassroom.ebusness.presenter;

import com.telvotia.fippedclassroom.MallDataResource;
import com.telvotia.fippedclassroom.ebusness.model.AdressEntity;
import com.telvotia.fippedclassroom.ebusness.model.EbusinessService;
import com.telvotia.fippedclassroom.ebusness.view.AdressEditView;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.model.HttpStateModels;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdressEditPresenter implements IPresenter {
    private static final String TAG = "AdressEditPresenter";
    private AdressEditView view;

    private AdressEditPresenter(AdressEditView view) {
        this.view = view;
    }

    public static AdressEditPresenter newInstance(AdressEditView view) {

        return new AdressEditPresenter(view);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * The response body goes to showAdresses unchanged. Handling of an empty list is therefore up
     * to the view.
     */
    public void getAllAdaress() {

        EbusinessService service = MallDataResource.createService(EbusinessService.class);
        Call<List<AdressEntity>> adressCall = service.getOrderAdressList();
        view.showProgress();
        adressCall.enqueue(new Callback<List<AdressEntity>>() {
            @Override
            public void onResponse(Call<List<AdressEntity>> call, Response<List<AdressEntity>> response) {
                try {
                    if (null != response && response.isSuccessful()) {
                        List<AdressEntity> data = response.body();
                        view.showAdresses(data);
                    } else {
                        view.showError("服务器提交了一个错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<List<AdressEntity>> call, Throwable t) {
                t.printStackTrace();
                view.showError("服务器提交了一个错误");
            }
        });

    }

    /**
     * Only the HTTP status is checked here. The HttpStateModels body is never read, so any 2xx
     * reply counts as success.
     */
    public void setDefaultAdress(String id) {
        EbusinessService service = MallDataResource.createService(EbusinessService.class);
        Call<HttpStateModels> setDefault = service.setDefaultAdress(id);
        view.showSetDefultProgress();
        setDefault.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                try {
                    if (null != response && response.isSuccessful()) {
                        // On success the result is shown first and the progress hidden after it.
                        // The error branches call only showSetDefultError.
                        view.showSetDefultSucess();
                        view.hiddenSetDefultProgress();
                    } else {
                        view.showSetDefultError("服务器提交了一个错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                t.printStackTrace();
                view.showSetDefultError("服务器提交了一个错误");
            }
        });
    }

    /**
     * Uses the same pattern as setDefaultAdress, but through deleteAdress. The fully qualified
     * retrofit2 names refer to the same Call and Callback types imported above.
     */
    public void setDeleteAdress(String id) {
        EbusinessService service = MallDataResource.createService(EbusinessService.class);
        retrofit2.Call<HttpStateModels> setDefault = service.deleteAdress(id);
        view.showDeleteProgress();
        setDefault.enqueue(new retrofit2.Callback<HttpStateModels>() {
            @Override
            public void onResponse(retrofit2.Call<HttpStateModels> call, Response<HttpStateModels> response) {
                try {
                    // Success here means a 2xx status only. Whatever the body contains,
                    // showDelelteSucess then hiddenDeleteProgress follow.
                    if (null != response && response.isSuccessful()) {
                        view.showDelelteSucess();
                        view.hiddenDeleteProgress();
                    } else {
                        view.showDeleteError("服务器提交了一个错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HttpStateModels> call, Throwable t) {
                t.printStackTrace();
                view.showDeleteError("服务器提交了一个错误");
            }
        });
    }
}
