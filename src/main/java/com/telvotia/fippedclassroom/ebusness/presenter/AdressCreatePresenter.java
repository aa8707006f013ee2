/*
 * Sends address create and update requests to the mall service and reports the outcome to one
 * AddressAddorUpdateView. The constructor is private, so an instance can only come from
 * newInstance, which binds the view for the presenter's lifetime. Each request method builds an
 * EbusinessService and shows a progress indicator. It then enqueues an asynchronous Retrofit call,
 * whose callback passes the first returned address to the view's success method or passes a fixed
 * error message otherwise. The IPresenter lifecycle hooks are empty, and the presenter keeps no
 * reference to an enqueued call.
 */
package com.telvotia.fippedclassroom.ebusness.presenter;

import com.telvotia.fippedclassroom.MallDataResource;
import com.telvotia.fippedclassroom.ebusness.model.AdressEntity;
import com.telvotia.fippedclassroom.ebusness.model.EbusinessService;
import com.telvotia.fippedclassroom.ebusness.model.UpdateAdress;
import com.telvotia.fippedclassroom.ebusness.view.AddressAddorUpdateView;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdressCreatePresenter implements IPresenter {
    private static final String TAG = "AdressCreatePresenter";
    /**
     * Receives progress, success and error callbacks. It is set once by the constructor and then
     * used from inside the Retrofit callbacks.
     */
    private AddressAddorUpdateView view;

    private AdressCreatePresenter(AddressAddorUpdateView view) {
        this.view = view;
    }

    public static AdressCreatePresenter newInstance(AddressAddorUpdateView view) {

        return new AdressCreatePresenter(view);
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
     * Sends the name, address, telephone and region fields but no id. The server answers with a
     * list, and only its first element reaches showAddSussess.
     */
    public void postOneAdress(AdressEntity adressEntity) {
        EbusinessService service = MallDataResource.createService(EbusinessService.class);
        Call<List<AdressEntity>> adressCall = service.postOrderAdress(adressEntity.userName, adressEntity.address, adressEntity.telephone,
                adressEntity.province, adressEntity.city, adressEntity.district);
        // Progress is shown before the call is enqueued. Only the catch block and onFailure hide
        // it again.
        view.showaddProgress();
        adressCall.enqueue(new Callback<List<AdressEntity>>() {
            @Override
            public void onResponse(Call<List<AdressEntity>> call, Response<List<AdressEntity>> response) {
                try {
                    // Retrofit delivers HTTP error statuses to onResponse rather than onFailure,
                    // so a non-2xx reply takes the else branch here.
                    if (null != response && response.isSuccessful()) {
                        List<AdressEntity> data = response.body();
                        // An empty list counts as a failure. A null body throws here and lands in
                        // the catch below, which hides the progress and reports the error.
                        if (data.size() > 0) {
                            // Only index 0 is used. If the reply holds two entities, the second is
                            // ignored.
                            AdressEntity adressEntity1 = data.get(0);
                            view.showAddSussess(adressEntity1);
                        } else {
                            view.showAddError("服务器提交了一个错误");
                        }

                    } else {
                        view.showAddError("服务器提交了一个错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.hiddenAddProgress();
                    view.showAddError("服务器提交了一个错误");

                }
            }

            @Override
            public void onFailure(Call<List<AdressEntity>> call, Throwable t) {
                // Reached when the request could not complete or its response could not be
                // processed, for example when there is no network.
                t.printStackTrace();
                view.hiddenAddProgress();
                view.showAddError("服务器提交了一个错误");
            }
        });

    }

    /**
     * Follows the same flow as postOneAdress, but sends the entity's id first. The reply is an
     * UpdateAdress object, and the address is taken from its list field instead of from a bare
     * list.
     */
    public void updateOneAdress(AdressEntity adressEntity) {
        EbusinessService service = MallDataResource.createService(EbusinessService.class);
        Call<UpdateAdress> updatecall = service.updateAdress(adressEntity.id, adressEntity.userName, adressEntity.address, adressEntity.telephone,
                adressEntity.province, adressEntity.city, adressEntity.district);
        // Shown before enqueueing. The error paths below hide the progress with hiddenAddProgress.
        view.showUpdateProgress();
        updatecall.enqueue(new Callback<UpdateAdress>() {
            @Override
            public void onResponse(Call<UpdateAdress> call, Response<UpdateAdress> response) {
                try {
                    if (null != response && response.isSuccessful()) {
                        UpdateAdress updateAdress = response.body();
                        // A null body or a null list throws here and goes to the catch, which hides
                        // the progress and reports the error.
                        List<AdressEntity> data = updateAdress.list;
                        if (data.size() > 0) {
                            // With a non-empty list, only the first entity is passed to
                            // showUpdateSussess.
                            AdressEntity adressEntity1 = data.get(0);
                            view.showUpdateSussess(adressEntity1);
                        } else {
                            view.showUpdateError("服务器提交了一个错误");
                        }

                    } else {
                        view.showUpdateError("服务器提交了一个错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.hiddenAddProgress();
                    view.showUpdateError("服务器提交了一个错误");

                }
            }

            @Override
            public void onFailure(Call<UpdateAdress> call, Throwable t) {
                t.printStackTrace();
                view.hiddenAddProgress();
                view.showUpdateError("服务器提交了一个错误");
            }
        });
    }
}
