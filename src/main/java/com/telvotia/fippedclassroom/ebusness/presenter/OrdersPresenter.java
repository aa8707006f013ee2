/*
 * Presenter for the shop screens that turns each user action into one asynchronous Retrofit
 * request and reports the result to a view passed in with the call. Each request method builds an
 * EbusinessService from DataResource.INSTANCE, enqueues the call and returns at once. In the
 * callback, a successful HTTP response goes to a success method on the view, and every other case
 * goes to an error method with a fixed message. Order deletion, order creation and payment also
 * require the body's code field to equal "200". The class keeps no state besides its log tag, so
 * its methods can be called in any order.
 */
package com.telvotia.fippedclassroom.ebusness.presenter;

import android.util.Log;

import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.ebusness.model.AdressEntity;
import com.telvotia.fippedclassroom.ebusness.model.EOrderInfoDTO;
import com.telvotia.fippedclassroom.ebusness.model.EbusinessService;
import com.telvotia.fippedclassroom.ebusness.model.ExpencesInfo;
import com.telvotia.fippedclassroom.ebusness.model.VouchersResponse;
import com.telvotia.fippedclassroom.ebusness.model.pojo.SignOrderResponse;
import com.telvotia.fippedclassroom.ebusness.view.AddressAddView;
import com.telvotia.fippedclassroom.ebusness.view.AdressEbusiVIew;
import com.telvotia.fippedclassroom.ebusness.view.CommenActionView;
import com.telvotia.fippedclassroom.ebusness.view.ExperenceView;
import com.telvotia.fippedclassroom.ebusness.view.GetOrderView;
import com.telvotia.fippedclassroom.ebusness.view.IGenertorView;
import com.telvotia.fippedclassroom.ebusness.view.OrderListView;
import com.telvotia.fippedclassroom.model.HttpStateModel;
import com.telvotia.fippedclassroom.model.HttpStateModels;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrdersPresenter {
    private static final String TAG = "OrdersPresenter";

    /**
     * 方法描述:拿地址列表
     */
    public void getAllAdaress(final AdressEbusiVIew view) {
        // A new service is built for every request. enqueue runs the call asynchronously, so the
        // view hears back only through the callbacks below.
        EbusinessService service = DataResource.INSTANCE.createServiceWithEndPoint(EbusinessService.class);
        final Call<List<AdressEntity>> allAddress = service.getOrderAdressList();
        // Progress is shown before the call so that both the error branch and the success branch
        // can hide it. If showAdresses throws, the catch only prints, and hiddenProgress after it
        // is not reached.
        view.showProgress();
        allAddress.enqueue(new Callback<List<AdressEntity>>() {
            @Override
            public void onResponse(Call<List<AdressEntity>> call, Response<List<AdressEntity>> response) {
                try {
                    // isSuccessful holds only for HTTP 2xx codes. A 4xx or 5xx reply lands in the
                    // else branch with the same message as a network failure.
                    if (response != null && response.isSuccessful()) {
                        view.showAdresses(response.body());
                        view.hiddenProgress();
                    } else {
                        view.hiddenProgress();
                        view.showError("服务器提交了一个错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<AdressEntity>> call, Throwable t) {
                t.printStackTrace();
                view.hiddenProgress();
                view.showError("服务器提交了一个错误");
            }
        });
    }

    /**
     * 方法描述:post新的地址
     */
    public void postOneAdress(AdressEntity myEntity, final AddressAddView view) {
        EbusinessService service = DataResource.INSTANCE.createServiceWithEndPoint(EbusinessService.class);
        // Each of the six address fields is sent separately. A null myEntity throws here, before
        // any request is made.
        final Call<List<AdressEntity>> allAddress = service.postOrderAdress(myEntity.userName, myEntity.address,
                myEntity.telephone, myEntity.province, myEntity.city, myEntity.district);
        allAddress.enqueue(new Callback<List<AdressEntity>>() {
            @Override
            public void onResponse(Call<List<AdressEntity>> call, Response<List<AdressEntity>> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        List<AdressEntity> object = response.body();
                        // The server replies with a list, and only its first element is taken as
                        // the saved address. An empty list is reported as an error. A null body
                        // throws into the catch, which only prints.
                        if (object.size() > 0) {
                            AdressEntity adressEntity = object.get(0);
                            view.showSussess(adressEntity);
                        } else {
                            view.showError("服务器提交了一个错误");
                        }
                    } else {
                        view.showError("服务器提交了一个错误");
                    }
                    // Runs after both the success and error branches. This method never calls
                    // showProgress itself.
                    view.hiddenProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<AdressEntity>> call, Throwable t) {
                t.printStackTrace();
                view.hiddenProgress();
                view.showError("服务器提交了一个错误");
            }
        });
    }

    /**
     * 方法描述:获得我的订单列表
     */
    public void getOrders(final OrderListView view) {
        EbusinessService service = DataResource.INSTANCE.createServiceWithEndPoint(EbusinessService.class);
        final Call<List<EOrderInfoDTO>> allAddress = service.getOrderList();
        allAddress.enqueue(new Callback<List<EOrderInfoDTO>>() {
            @Override
            public void onResponse(Call<List<EOrderInfoDTO>> call, Response<List<EOrderInfoDTO>> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        List<EOrderInfoDTO> resParser = response.body();
                        // The body is passed on unchanged, so the view can receive null for a 2xx
                        // reply with no content.
                        view.showSussess(resParser);
                    } else {
                        view.showError("服务器提交了一个错误");
                    }
                    view.hiddenProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<EOrderInfoDTO>> call, Throwable t) {
                t.printStackTrace();
                view.hiddenProgress();
                view.showError("服务器提交了一个错误");
            }
        });
    }

    public void pay() {

    }

    public void deleOrder(String orderId, final CommenActionView view) {
        EbusinessService service = DataResource.INSTANCE.createServiceWithEndPoint(EbusinessService.class);
        // For deletion the HTTP status is not enough: the body's code must also be the string
        // "200".
        final Call<HttpStateModel> stateModel = service.removeOrder(orderId);
        view.showProgress();
        stateModel.enqueue(new Callback<HttpStateModel>() {
            @Override
            public void onResponse(Call<HttpStateModel> call, Response<HttpStateModel> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        HttpStateModel resParser = response.body();
                        // Any other code reports an error to the view and still hides progress. A
                        // null body or code throws into the catch, which only prints.
                        if (resParser.code.equals("200")) {
                            view.showSussess("操作成功");
                        } else {
                            view.showError("服务器提交了一个错误");
                        }
                    } else {
                        view.showError("服务器提交了一个错误");
                    }
                    view.hiddenProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModel> call, Throwable t) {
                t.printStackTrace();
                view.hiddenProgress();
                view.showError("服务器提交了一个错误");
            }
        });
    }

    public void createOrder(String id, int experence, String voucherId, String des, final CommenActionView view) {
        EbusinessService service = DataResource.INSTANCE.createServiceWithEndPoint(EbusinessService.class);
        // experence is sent as an int, next to the target id, voucher id and description.
        final Call<HttpStateModels> stateModel = service.createOrder(id, experence, voucherId, des);
        stateModel.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response != null && response.isSuccessful()) {
                    HttpStateModels resParser = response.body();
                    // On code "200", the message field is cast to String and passed to the view,
                    // so message must hold a String on this path. This callback has no try block,
                    // so a null body or code throws out of onResponse.
                    if (resParser.code.equals("200")) {
                        view.showSussess((String) resParser.message);
                    } else {
                        view.showError("服务器提交了一个错误");
                    }
                } else {
                    view.showError("服务器提交了一个错误");
                }
                view.hiddenProgress();
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                t.printStackTrace();
                view.showError("服务器提交了一个错误");

            }
        });
    }

    /**
     * Reports a fixed payment-success message to the view directly, with no request.
     */
    public void notifySuccess(CommenActionView view) {
        view.showSussess("支付成功");
    }

    /**
     * 方法描述:拿到我的经验值
     */
    public void getMyExepence(final ExperenceView<ExpencesInfo> view) {
        // onFailure below prints the trace and reports an error to the view.
        EbusinessService service = DataResource.INSTANCE.createServiceWithEndPoint(EbusinessService.class);
        final Call<ExpencesInfo> experiences = service.getExperiences();
        experiences.enqueue(new Callback<ExpencesInfo>() {
            @Override
            public void onResponse(Call<ExpencesInfo> call, Response<ExpencesInfo> response) {
                // On success the parsed ExpencesInfo goes straight to the view, typed by the
                // view's generic parameter. Progress is hidden after either branch.
                if (response != null && response.isSuccessful()) {
                    ExpencesInfo resParser = response.body();
                    view.showSeccuess(resParser);
                } else {
                    view.showError("服务器提交了一个错误");
                }
                view.hiddenProgress();
            }

            @Override
            public void onFailure(Call<ExpencesInfo> call, Throwable t) {
                t.printStackTrace();
                view.showError("服务器提交了一个错误");
                view.hiddenProgress();
            }
        });
    }

    /**
     * 方法描述:拿商品优惠券
     */
    public void getVouchers(final IGenertorView<VouchersResponse> view) {
        EbusinessService ebusinessService = DataResource.INSTANCE.createServiceWithEndPoint(EbusinessService.class);
        Call<VouchersResponse> vouchers = ebusinessService.getVouchers("unused");
        vouchers.enqueue(new Callback<VouchersResponse>() {
            @Override
            public void onResponse(Call<VouchersResponse> call, Response<VouchersResponse> response) {
                if (response != null && response.isSuccessful()) {
                    // The body is logged through toString before it is handed on, so a null body
                    // throws here before showSuccess runs.
                    Log.d(TAG, "getVouchers:response.body() " + response.body().toString());
                    view.showSuccess(response.body());
                } else {
                    view.showError("服务器提交了一个错误");
                }
                view.hiddenProgress();
            }

            @Override
            public void onFailure(Call<VouchersResponse> call, Throwable t) {
                view.showError("服务器提交了一个错误");
            }
        });

    }


    /**
     * Fetches a payment signature for the order. It uses the order-info progress and error methods
     * of GetOrderView, not the general ones.
     */
    public void pay(final String orderId, final GetOrderView view) {
        view.showOrderInfoProgress();
        EbusinessService service = DataResource.INSTANCE.createServiceWithEndPoint(EbusinessService.class);
        final Call<SignOrderResponse> listCall = service.pay(orderId);
        listCall.enqueue(new Callback<SignOrderResponse>() {
            @Override
            public void onResponse(Call<SignOrderResponse> call, Response<SignOrderResponse> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        SignOrderResponse resParser = response.body();
                        // Calling equals on the constant accepts a null code. The signature is
                        // read from message.sign, so a null message throws into the catch below.
                        if ("200".equals(resParser.code)) {
                            view.showOrderInfoSeccuess(resParser.message.sign);
                        } else {
                            view.showErrorOrderInfo("支付失败");
                        }
                    } else {
                        view.showErrorOrderInfo("支付失败");
                    }

                    // When the HTTP call is not successful, an error is shown. The progress is
                    // hidden either way.
                    view.hiddenOrderInfoprogress();
                } catch (Exception e) {
                    // This catch also reports the payment error and hides progress, so the view
                    // leaves its loading state even when the body is malformed.
                    e.printStackTrace();
                    view.showErrorOrderInfo("支付失败");
                    view.hiddenOrderInfoprogress();
                }
            }

            @Override
            public void onFailure(Call<SignOrderResponse> call, Throwable t) {
                t.printStackTrace();
                view.showErrorOrderInfo("支付失败");
                view.hiddenOrderInfoprogress();
            }
        });
    }
}
