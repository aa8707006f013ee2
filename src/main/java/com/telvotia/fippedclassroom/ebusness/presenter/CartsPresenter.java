/*
 * Handles shopping-cart requests to the mall service: adding goods, listing the cart, reading its
 * count and price, changing quantities, deleting entries and marking entries as selected. One
 * EbusinessService is created in the constructor and shared by every method. Unlike the address
 * presenters, each method takes its view as a parameter, so one instance can serve several
 * screens. Each method enqueues an asynchronous Retrofit call and routes the result to the view's
 * showSussess or showError. Depending on the method, an exception inside the callback is either
 * only printed or also reported as an error.
 */
package com.telvotia.fippedclassroom.ebusness.presenter;

import com.telvotia.fippedclassroom.MallDataResource;
import com.telvotia.fippedclassroom.ebusness.model.ECartCount;
import com.telvotia.fippedclassroom.ebusness.model.ECartReponse;
import com.telvotia.fippedclassroom.ebusness.model.ECartsEntity;
import com.telvotia.fippedclassroom.ebusness.model.EbusinessService;
import com.telvotia.fippedclassroom.ebusness.view.CartAddView;
import com.telvotia.fippedclassroom.ebusness.view.CartCountView;
import com.telvotia.fippedclassroom.ebusness.view.CartListView;
import com.telvotia.fippedclassroom.ebusness.view.CommenActionView;
import com.telvotia.fippedclassroom.model.HttpStateModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartsPresenter {
    private static final String TAG = "CartsPresenter";
    public static final  int TYPE_CART =1;
    /**
     * Created once in the constructor and reused by every request of this instance. The field is
     * public and non-final, so outside code can replace it before a call.
     */
    public EbusinessService service;
    public CartsPresenter(){
        service=MallDataResource.createService(EbusinessService.class);
    }
    /**
     * Passes isValid, goodsId, kindid and count unchanged to postGoodCart. On a 2xx reply, the
     * returned list of cart entities goes to the view.
     */
    public  void addGoodCarts(int isValid,String goodsId,String kindid,int count, final CartAddView view){
        Call<List<ECartsEntity>> cartsEntityCall= service.postGoodCart(isValid,goodsId,kindid,count);
        cartsEntityCall.enqueue(new Callback<List<ECartsEntity>>() {
            @Override
            public void onResponse(Call<List<ECartsEntity>> call, Response<List<ECartsEntity>> response) {
                try {
                    if (null != response && response.isSuccessful()){
                        view.showSussess(response.body());
                        view.hiddenProgress();
                    }else {
                        view.showError("数据解析失败");
                    }
                } catch (Exception e) {
                    // Only printed, so an exception from the view leaves it without an error call.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<ECartsEntity>> call, Throwable t) {
                t.printStackTrace();
                view.showError("onFailure");
            }
        });
    }

/**
 * Requests the cart without a state argument. Its callback handles results the same way as the
 * state overload below.
 */
public void    getAllCartList(final CartListView view){
        Call<ECartReponse> response=service.getCartList();
     response.enqueue(new Callback<ECartReponse>() {
         @Override
         public void onResponse(Call<ECartReponse> call, Response<ECartReponse> response) {
             try {
                 if (null != response && response.isSuccessful()){
                     view.showSussess(response.body());
                     view.hiddenProgress();
                 }else {
                     view.showError("服务器提交了一个错误");
                 }
             } catch (Exception e) {
                 e.printStackTrace();
             }
         }

         @Override
         public void onFailure(Call<ECartReponse> call, Throwable t) {
             t.printStackTrace();
             view.showError("数据解析失败");
         }
     });
}



    /**
     * The state value is forwarded to getCartList(state) and interpreted by the service. The
     * success and error handling match the overload without a state.
     */
    public void    getAllCartList(int state,final CartListView view){
        Call<ECartReponse> response=service.getCartList(state);
        response.enqueue(new Callback<ECartReponse>() {
            @Override
            public void onResponse(Call<ECartReponse> call, Response<ECartReponse> response) {
                try {
                    if (null != response && response.isSuccessful()){
                        view.showSussess(response.body());
                        view.hiddenProgress();
                    }else {
                        view.showError("服务器提交了一个错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ECartReponse> call, Throwable t) {
                t.printStackTrace();
                view.showError("数据解析失败");
            }
        });
    }

/**
 * Reuses the cart list endpoint but copies only count and priceStr into a new ECartCount.
 * CartCountView therefore receives a summary rather than the cart entries.
 */
public void  getCartCountPrice(final CartCountView view){
    Call<ECartReponse> response=service.getCartList();
    response.enqueue(new Callback<ECartReponse>() {
        @Override
        public void onResponse(Call<ECartReponse> call, Response<ECartReponse> response) {
            try {
                if (null != response && response.isSuccessful()){
                    // With a null body, reading count throws. The catch only prints the exception,
                    // so the view receives neither success nor error.
                    ECartReponse eCartReponse=response.body();
                    ECartCount eCartCount=new ECartCount();
                    eCartCount.count=eCartReponse.count;
                    eCartCount.priceStr=eCartReponse.priceStr;
                    view.showSussess(eCartCount);
                    view.hiddenProgress();
                }else {
                    view.showError("服务器提交了一个错误");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<ECartReponse> call, Throwable t) {
            t.printStackTrace();
            view.showError("数据解析失败");
        }
    });
    }

/**
 * Sends egoodId and count to postCartCount. Success needs both a 2xx status and a body code of
 * "200", and the view then gets a fixed message instead of data.
 */
public void postCountCart(String egoodId, int count, final CommenActionView view){
    Call<HttpStateModel> updateCart=service.postCartCount(egoodId,count);
    updateCart.enqueue(new Callback<HttpStateModel>() {
        @Override
        public void onResponse(Call<HttpStateModel> call, Response<HttpStateModel> response) {
            try {
                if (null != response && response.isSuccessful()){
                    HttpStateModel stateModel=response.body();
                    // Any other code ends in showError. A null body or null code
                    // throws and ends in showError through the catch.
                    if (stateModel.code.equals("200")){
                        view.showSussess("操作成功");
                    }else {
                        view.showError("服务器提交了一个错误");
                    }
                }else {
                    view.showError("服务器提交了一个错误");
                }
            } catch (Exception e) {
                e.printStackTrace();
                view.showError("服务器提交了一个错误");
            }
        }

        @Override
        public void onFailure(Call<HttpStateModel> call, Throwable t) {
            t.printStackTrace();
            view.showError("数据解析失败");
        }
    });
    }

    /**
     * Success depends on the HTTP status alone. The view gets a fixed message rather than the list
     * returned by delCartGoods.
     */
    public void  deleteEgoods(String egoodsId,final CommenActionView view){
        Call<List<ECartsEntity>> deleteCall=service.delCartGoods(egoodsId);
        deleteCall.enqueue(new Callback<List<ECartsEntity>>() {
            @Override
            public void onResponse(Call<List<ECartsEntity>> call, Response<List<ECartsEntity>> response) {
                try {
                    if (null != response && response.isSuccessful()){
                        List<ECartsEntity> entities= response.body();
                        view.showSussess("操作成功");
                    }else {
                        view.showError("服务器提交了一个错误");
                    }
                } catch (Exception e) {
                    // Unlike the list and count methods, an exception here is also reported to the
                    // view as an error.
                    e.printStackTrace();
                    view.showError("服务器提交了一个错误");
                }
            }

            @Override
            public void onFailure(Call<List<ECartsEntity>> call, Throwable t) {
                t.printStackTrace();
                view.showError("数据解析失败");
            }
        });
    }


    /**
     * Several ids travel in the one egoodIds string, which is passed unchanged to delMultiple. How
     * the ids are joined is decided by the caller. Result handling matches deleteEgoods.
     */
    public void  deleteMultEgoods(String egoodIds,final CommenActionView view){
        Call<List<ECartsEntity>> deleteCall=service.delMultiple(egoodIds);
        deleteCall.enqueue(new Callback<List<ECartsEntity>>() {
            @Override
            public void onResponse(Call<List<ECartsEntity>> call, Response<List<ECartsEntity>> response) {
                try {
                    if (null != response && response.isSuccessful()){
                        List<ECartsEntity> entities= response.body();
                        view.showSussess("操作成功");
                    }else {
                        view.showError("服务器提交了一个错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError("服务器提交了一个错误");
                }
            }

            @Override
            public void onFailure(Call<List<ECartsEntity>> call, Throwable t) {
                t.printStackTrace();
                view.showError("数据解析失败");
            }
        });
    }


    /**
     * Every path hides the progress.
     */
    public void addSelectedIds(String egoodIds,final CommenActionView view){
        // Sends the id string to cartSelects. As in postCountCart, success needs a body code of
        // "200".
        Call<HttpStateModel> updateCall=service.cartSelects(egoodIds);
        updateCall.enqueue(new Callback<HttpStateModel>() {
            @Override
            public void onResponse(Call<HttpStateModel> call, Response<HttpStateModel> response) {
                try {
                    if (null != response && response.isSuccessful()){
                        HttpStateModel stateModel= response.body();
         // The code is compared as the string "200". A null body or a null code throws here, and
         // the catch then reports the error and hides the progress.
         if (stateModel.code.equals("200")){
             view.showSussess("操作成功");
             view.hiddenProgress();
         }else {
             view.showError("服务器提交了一个错误");
             view.hiddenProgress();
         }
                    }else {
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
            public void onFailure(Call<HttpStateModel> call, Throwable t) {
                t.printStackTrace();
                view.showError("数据解析失败");
                view.hiddenProgress();
            }
        });
    }
}
