/*
 * Loads the user's vouchers filtered by a usage status and redeems a recharge card, reporting both
 * to one MyConponableView. Each method shows its own progress indicator, sends one asynchronous
 * Retrofit request and passes the outcome to view callbacks. The two flows use separate progress
 * and result callbacks and share no state beyond the view.
 */
package com.telvotia.fippedclassroom.ebusness.presenter;

import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.MallDataResource;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.EbusinessService;
import com.telvotia.fippedclassroom.ebusness.model.VouchersResponse;
import com.telvotia.fippedclassroom.ebusness.view.MyConponableView;
import com.telvotia.fippedclassroom.extendclass.model.HttpRecharge;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyConponablePrester implements IPresenter{
    /**
     * Plain string constants exposed to callers; no method in this class reads them.
     */
    public static final String USED="used";
    public static final String UNUSED="unused";
    public static final String EXPIRATION="expiration";
    private MyConponableView view;
    private static final String TAG="MyConponablePrester";
    public MyConponablePrester(MyConponableView view){
        this.view=view;
    }
    /**
     * isUsed is sent as given. Failure messages come from the error_data string resource, resolved
     * with the view's context. No try/catch surrounds these callbacks, so an exception from the
     * view is not caught here.
     */
    public void getVouchers(String isUsed){
        view.showProgress();
        final EbusinessService service= MallDataResource.INSTANCE.createService(EbusinessService.class);
        Call<VouchersResponse> vouchers=service.getVouchers(isUsed);
        vouchers.enqueue(new Callback<VouchersResponse>() {
            @Override
            public void onResponse(Call<VouchersResponse> call, Response<VouchersResponse> response) {
                if(response!=null&&response.isSuccessful()){
                    view.showSuccess(response.body());
                }else{
                    view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));
                }
            }

            @Override
            public void onFailure(Call<VouchersResponse> call, Throwable t) {
                view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));
            }
        });
    }
    public void reCharge(String card){
        view.showRecharteProgress();
        final EbusinessService service= MallDataResource.INSTANCE.createService(EbusinessService.class);
        Call<HttpRecharge> vouchers=service.recharge(card);
        vouchers.enqueue(new Callback<HttpRecharge>() {
            @Override
            public void onResponse(Call<HttpRecharge> call, Response<HttpRecharge> response) {
                if(response!=null&&response.isSuccessful()){
                    HttpRecharge rr=response.body();
                    // Success has two levels: first HTTP 2xx, then the body's code must equal the
                    // string 200. The constant comes first, so a null code falls to the error
                    // branch. Either way, the server's msg is what the view shows.
                    if("200".equals(rr.code)){
                        view.showRechargeSuccess(rr.msg);
                    }else{
                        view.showRechargeError(rr.msg);
                    }
                }else{
                    view.showRechargeError(AbStrUtil.getString(view.getContext(), R.string.error_data));
                }
                // Runs after every branch of onResponse, as in onFailure, so the recharge
                // indicator is hidden once the request completes.
                view.hiddenRechargeProgress();
            }

            @Override
            public void onFailure(Call<HttpRecharge> call, Throwable t) {
                view.showRechargeError(AbStrUtil.getString(view.getContext(), R.string.error_data));
                view.hiddenRechargeProgress();
            }
        });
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
}
