/*
 * Presenter for the order-confirmation screen. It is bound to one TempOrderView when created and
 * runs a chain of asynchronous requests that fill that view in. getAllTempOrderList shows
 * progress. It then either loads the cart list directly, or first marks the id set by
 * setSelectedId as selected and then loads the cart. A successful cart load starts the experience
 * request, and that request's success starts the address request. Order creation, payment and the
 * shipping-fee request are separate entry points; the fee request uses AbHttpUtil with a stored
 * cookie instead of Retrofit.
 */
package com.telvotia.fippedclassroom.ebusness.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.MallDataResource;
import com.telvotia.fippedclassroom.ebusness.model.AdressEntity;
import com.telvotia.fippedclassroom.ebusness.model.ECartReponse;
import com.telvotia.fippedclassroom.ebusness.model.EbusinessService;
import com.telvotia.fippedclassroom.ebusness.model.ExpencesInfo;
import com.telvotia.fippedclassroom.ebusness.model.pojo.SignOrderResponse;
import com.telvotia.fippedclassroom.ebusness.view.TempOrderView;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.model.HttpStateModel;
import com.telvotia.fippedclassroom.model.HttpStateModels;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TempOrderPresenter implements IPresenter {
    private static final String TAG = "TempOrderPresenter";
    /**
     * The only view that any callback reports to. It is set once by the constructor, and onDestroy
     * does not release it.
     */
    private TempOrderView view;

    /**
     * The constructor is private, so instances come only from newInstance.
     */
    private TempOrderPresenter(TempOrderView view) {
        this.view = view;
    }

    public static TempOrderPresenter newInstance(TempOrderView v) {
        return new TempOrderPresenter(v);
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

    /**
     * Read only by getAllTempOrderList, so setSelectedId must be called first to have any effect.
     * Null or empty means no selection step is run.
     */
    private String selectedId;

    /**
     * 方法描述:设置多选的情况
     */
    public void setSelectedId(String id) {
        this.selectedId = id;
    }

    /**
     * 方法描述:拿地址列表
     */
    public void getAllAdaress() {
        // Address, experience, selection and cart requests use MallDataResource, while pay and
        // createOrder use DataResource.INSTANCE.createService.
        EbusinessService service = MallDataResource.createService(EbusinessService.class);
        final Call<List<AdressEntity>> allAddress = service.getOrderAdressList();
        allAddress.enqueue(new Callback<List<AdressEntity>>() {
            @Override
            public void onResponse(Call<List<AdressEntity>> call, Response<List<AdressEntity>> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        // This is the last step of the loading chain and hides no progress. The
                        // experience callback hid it right after starting this request.
                        view.showAdresses(response.body());
                    } else {
                        view.showAddressError("服务器提交了一个错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<AdressEntity>> call, Throwable t) {
                t.printStackTrace();
                view.showAddressError("服务器提交了一个错误");
            }
        });
    }


    /**
     * Same flow as pay in OrdersPresenter, but the order-info progress and error methods are
     * called on the bound view.
     */
    public void pay(final String orderId) {
        view.showOrderInfoProgress();
        EbusinessService service = DataResource.INSTANCE.createService(EbusinessService.class);
        final Call<SignOrderResponse> listCall = service.pay(orderId);
        listCall.enqueue(new Callback<SignOrderResponse>() {
            @Override
            public void onResponse(Call<SignOrderResponse> call, Response<SignOrderResponse> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        SignOrderResponse resParser = response.body();
                        if ("200".equals(resParser.code)) {
                            view.showOrderInfoSeccuess(resParser.message.sign);
                        } else {
                            view.showErrorOrderInfo("支付失败");
                        }
                    } else {
                        view.showErrorOrderInfo("支付失败");
                    }

                    view.hiddenOrderInfoprogress();
                } catch (Exception e) {
                    // Reports the payment error and hides progress, so a malformed body still ends
                    // the loading state.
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

    public void getAllTempOrderList() {
        view.showProgress();
        if (TextUtils.isEmpty(selectedId)) {
            // Both paths request cart type 1. Here it is passed directly; after a successful
            // addSelectedIds, getAllCartList gets SELECTED, which is also 1.
            getAllCartList(1);
        } else {
            addSelectedIds(selectedId);
        }
    }

    public void createOrder(String id, int experence, String voucherId, String des, final double temp) {
        // Order creation uses its own progress methods, separate from the loading-chain progress.
        view.showOrderCreateProgress();
        EbusinessService service = DataResource.INSTANCE.createService(EbusinessService.class);
        final Call<HttpStateModels> stateModel = service.createOrder(id, experence, voucherId, des);
        stateModel.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response != null && response.isSuccessful()) {
                    HttpStateModels resParser = response.body();
                    if (resParser.code.equals("200")) {
                        String orderId = (String) resParser.message;
                        // temp picks the outcome. Exactly 0.0 calls notifySuccess and skips
                        // createOrderSussess. Any other value, such as 12.5, passes the new order
                        // id from message, cast to String, to createOrderSussess.
                        if (temp == 0) {
                            notifySuccess();
                        } else {
                            view.createOrderSussess((String) resParser.message);
                        }
                    } else {
                        view.showCreateOrderError("服务器提交了一个错误");
                    }
                } else {
                    view.showCreateOrderError("服务器提交了一个错误");
                }
                // Create progress is hidden after both response branches and in onFailure.
                view.hiddenrderCreateProgress();
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                t.printStackTrace();
                view.showCreateOrderError("服务器提交了一个错误");
                view.hiddenrderCreateProgress();
            }
        });
    }

    /**
     * Sends a fixed payment-success message to notifyServerUpdateOrder. createOrder calls this
     * when temp is 0, and it is also public.
     */
    public void notifySuccess() {
        view.notifyServerUpdateOrder("支付成功");
    }

    /**
     * 方法描述:拿到我的经验值
     */
    public void getMyExepence() {
        EbusinessService service = MallDataResource.createService(EbusinessService.class);
        final Call<ExpencesInfo> experiences = service.getExperiences();
        experiences.enqueue(new Callback<ExpencesInfo>() {
            @Override
            public void onResponse(Call<ExpencesInfo> call, Response<ExpencesInfo> response) {
                if (response != null && response.isSuccessful()) {
                    ExpencesInfo resParser = response.body();
                    // On success the chain moves on to the address list. On error it stops there,
                    // and progress is hidden either way.
                    view.showExperenceSeccuess(resParser);
                    getAllAdaress();
                } else {
                    view.showExperenceError("服务器提交了一个错误");
                }
                view.hiddenProgress();
            }

            @Override
            public void onFailure(Call<ExpencesInfo> call, Throwable t) {
                t.printStackTrace();
                view.showExperenceError("服务器提交了一个错误");
                view.hiddenProgress();
            }
        });
    }

    /**
     * 方法描述:添加选择状态
     */
    public void addSelectedIds(String ebcIds) {
        EbusinessService service = MallDataResource.createService(EbusinessService.class);
        // ebcIds is passed to cartSelects unchanged, exactly as stored by setSelectedId.
        Call<HttpStateModel> listCall = service.cartSelects(ebcIds);
        listCall.enqueue(new Callback<HttpStateModel>() {
            @Override
            public void onResponse(retrofit2.Call<HttpStateModel> call, Response<HttpStateModel> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        HttpStateModel resPonseBody = response.body();
                        // A code other than "200" is reported and does not continue the loading
                        // chain.
                        if (resPonseBody.code.equals("200")) {
                            view.showAddSelectedSussess("操作成功");
                            // The cart list is loaded only after the selection request succeeds,
                            // so the list reflects the new selection.
                            getAllCartList(TempOrderPresenter.SELECTED);
                        } else {
                            view.showAddSelectedError("服务器提交了一个错误");
                            view.hiddenProgress();
                        }
                    } else {
                        view.showAddSelectedError("服务器提交了一个错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showAddSelectedError("服务器提交了一个错误");
                }
            }

            @Override
            public void onFailure(Call<HttpStateModel> call, Throwable t) {
                t.printStackTrace();
                // A network failure goes to the generic showError with a different message than
                // the other branches, and progress is hidden.
                view.showError("数据解析失败");
                view.hiddenProgress();
            }
        });
    }

    /**
     * 方法描述:获取服务器购物车列表
     */
    public void getAllCartList(int type) {
        EbusinessService service = MallDataResource.createService(EbusinessService.class);
        // type is passed through to getCartList unchanged. Within this class it is always 1.
        Call<ECartReponse> listCall = service.getCartList(type);
        listCall.enqueue(new Callback<ECartReponse>() {
            @Override
            public void onResponse(Call<ECartReponse> call, Response<ECartReponse> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        view.showTempOrderList(response.body());
                        // Success hands the cart to the view and continues with getMyExepence,
                        // which is responsible for hiding progress.
                        getMyExepence();
                    } else {
                        view.showTempOrderListError("服务器提交了一个错误");
                    }
                } catch (Exception e) {
                    // If showTempOrderList or starting the next request throws, the error is
                    // reported and progress is hidden here, because the chain will not reach
                    // hiddenProgress.
                    e.printStackTrace();
                    view.showTempOrderListError("服务器提交了一个错误");
                    view.hiddenProgress();
                }
            }

            @Override
            public void onFailure(Call<ECartReponse> call, Throwable t) {
                t.printStackTrace();
                view.showTempOrderListError("数据解析失败");
                view.hiddenProgress();
            }
        });
    }

    /**
     * The cart type used after a selection. It has the same value as the literal 1 used when
     * nothing is selected.
     */
    static final int SELECTED = 1;

    /**
     * 方法描述:获取订单运费
     */
    public void getExpressAmount(String json) {
        // The URL is the base END_POINT joined to a path ending in "?", with no query parameters
        // added. The JSON goes as the post content.
        String url = Constant.END_POINT + "mall/order/expressAmount.do?";
        AbRequestParams params = new AbRequestParams();
        // The cookie stored in FLApplication.dbsp is sent as a Cookie header when one is present.
        // When it is null, no header is added.
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        // The view supplies the Context for AbHttpUtil. Progress is shown from onStart rather than
        // before the post.
        AbHttpUtil.getInstance(view.getContext()).post(url, params, json, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
                view.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // content is passed to the view as raw text. Any exception from
                    // showexpressAmount or showSuccess becomes an express-amount error, and the
                    // raw content is logged.
                    view.showexpressAmount(content);
                    view.showSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "onSuccess onResponse: 服务器提交了一个错误" + content);
                    view.showExpressAmountError("服务器提交了一个错误");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // statusCode is ignored; only content is logged, after the error is shown.
                view.showExpressAmountError("服务器提交了一个错误");
                Log.d(TAG, "onFailure onResponse: 服务器提交了一个错误" + content);

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
