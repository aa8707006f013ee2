/*
 * Fetches shop goods lists, a single goods detail and the goods categories for the screens that
 * show them. Each public method builds an EbusinessService (from MallDataResource except in
 * getAllMaxoutGoods) and enqueues one asynchronous Retrofit call. It reports the outcome to the
 * view passed in, so results arrive through view callbacks rather than return values. No state is
 * shared between calls, and each method returns as soon as its request is enqueued.
 */
package com.telvotia.fippedclassroom.ebusness.presenter;

import android.content.Context;
import android.util.Log;

import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.MallDataResource;
import com.telvotia.fippedclassroom.ebusness.model.EGoodDtoResponse;
import com.telvotia.fippedclassroom.ebusness.model.EbusinessService;
import com.telvotia.fippedclassroom.ebusness.model.GoodsAllEntitys;
import com.telvotia.fippedclassroom.ebusness.model.GoodsCatoryResponse;
import com.telvotia.fippedclassroom.ebusness.view.GoodsDetailView;
import com.telvotia.fippedclassroom.ebusness.view.GoodsListView;
import com.telvotia.fippedclassroom.ebusness.view.IGenertorView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsPresenter {
    private static final String TAG="GoodsPresenter";
    private final Context context;

    public GoodsPresenter(Context context) {
        this.context=context;
    }
    /**
     * Requests one page of all goods ordered by sortType. page and pageSize go to the service
     * unchanged, so their numbering is whatever the service expects. The view must be non-null,
     * because every callback path calls it.
     */
    public void getAllGoods(int sortType,int page, int pageSize, final GoodsListView view){

        final EbusinessService service= MallDataResource.INSTANCE.createService(EbusinessService.class);
        Call<GoodsAllEntitys> allGoods=service.getAllGoods(sortType,page,pageSize);
        allGoods.enqueue(new Callback<GoodsAllEntitys>() {
            @Override
            public void onResponse(Call<GoodsAllEntitys> call, Response<GoodsAllEntitys> response) {
                try {
                    // isSuccessful is true only for HTTP 2xx codes, so a 4xx or 5xx reply lands in
                    // the else branch with a fixed error message. hiddenProgress is called only on
                    // this success path.
                    if(response!=null&&response.isSuccessful()) {
                        view.showGoodsList(response.body());
                        view.hiddenProgress();
                    }else{
                        Log.d(TAG,"response showError)");
                        view.showError("服务器提交了一个错误");
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GoodsAllEntitys> call, Throwable t) {
                t.printStackTrace();
                view.showError("onFailure");

            }
        });
    }
    /**
     * Same flow as getAllGoods, with the category id added to narrow the list. id is passed
     * through as a String without checks.
     */
    public void getAllGoodsByID(int sortType,int page, int pageSize,String id, final GoodsListView view){

        final EbusinessService service= MallDataResource.INSTANCE.createService(EbusinessService.class);
        Call<GoodsAllEntitys> allGoods=service.getAllGoodsByCatetory(sortType,page,pageSize,id);
        allGoods.enqueue(new Callback<GoodsAllEntitys>() {
            @Override
            public void onResponse(Call<GoodsAllEntitys> call, Response<GoodsAllEntitys> response) {
                try {
                    if(response!=null&&response.isSuccessful()) {
                        view.showGoodsList(response.body());
                        view.hiddenProgress();
                    }else{
                        Log.d(TAG,"response showError)");
                        view.showError("服务器提交了一个错误");
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GoodsAllEntitys> call, Throwable t) {
                t.printStackTrace();
                view.showError("onFailure");

            }
        });
    }
    /**
     * Uses DataResource.createServiceWithEndPoint instead of MallDataResource, so this request
     * goes through a different service factory. It takes no sortType, and the fixed arguments 2, 0
     * and 1 are always sent along with the caller's page and pageSize.
     */
    public void getAllMaxoutGoods(int page, int pageSize, final GoodsListView view){

        final EbusinessService service= DataResource.createServiceWithEndPoint(EbusinessService.class);
        Call<GoodsAllEntitys> allGoods=service.maxOut(2,page,pageSize,0,1);
        allGoods.enqueue(new Callback<GoodsAllEntitys>() {
            @Override
            public void onResponse(Call<GoodsAllEntitys> call, Response<GoodsAllEntitys> response) {
                try {
                    if(response!=null&&response.isSuccessful()) {
                        view.showGoodsList(response.body());
                        view.hiddenProgress();
                    }else{
                        Log.d(TAG,"response showError)");
                        view.showError("服务器提交了一个错误");
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GoodsAllEntitys> call, Throwable t) {
                t.printStackTrace();
                view.showError("onFailure");

            }
        });
    }
    /**
     * Like getAllGoods, but calls getAllintegrateGoods and always appends two trailing zeros after
     * the caller's sortType, page and pageSize.
     */
    public void getAllintegrateGoods(int sortType,int page, int pageSize, final GoodsListView view){

        final EbusinessService service= MallDataResource.INSTANCE.createService(EbusinessService.class);
        Call<GoodsAllEntitys> allGoods=service.getAllintegrateGoods(sortType,page,pageSize,0,0);
        allGoods.enqueue(new Callback<GoodsAllEntitys>() {
            @Override
            public void onResponse(Call<GoodsAllEntitys> call, Response<GoodsAllEntitys> response) {
                try {
                    if(response!=null&&response.isSuccessful()) {
                        view.showGoodsList(response.body());
                        view.hiddenProgress();
                    }else{
                        Log.d(TAG,"response showError)");
                        view.showError("服务器提交了一个错误");
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GoodsAllEntitys> call, Throwable t) {
                t.printStackTrace();
                view.showError("onFailure");

            }
        });
    }

    /**
     * Loads one item by goodsId and hands the result to a GoodsDetailView. Unlike the list
     * methods, it also requires a non-null body before treating the reply as a success.
     */
    public void getGoodsDetail(String goodsId, final GoodsDetailView view){

        final EbusinessService service= MallDataResource.INSTANCE.createService(EbusinessService.class);
        Call<EGoodDtoResponse> allGoods=service.getGoodsDetail(goodsId);
        allGoods.enqueue(new Callback<EGoodDtoResponse>() {
            @Override
            public void onResponse(Call<EGoodDtoResponse> call, Response<EGoodDtoResponse> response) {
                try {
                    if(response!=null&&response.isSuccessful()&&response.body()!=null) {
                        // Only the dto field is passed on. A missing body takes the error branch.
                        view.showGoodsDetail(response.body().dto);
                        view.hiddenProgress();
                    }else{
                        Log.d(TAG,"response showError)");
                        view.showError("服务器提交了一个错误");
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<EGoodDtoResponse> call, Throwable t) {
                t.printStackTrace();
                view.showError("onFailure");

            }
        });
    }
    /**
     * The only method here that shows the progress indicator itself, before enqueueing. It hides
     * the indicator on the success, error and failure paths alike, but an exception caught in
     * onResponse skips that hide.
     */
    public void getGoodsType(final IGenertorView<GoodsCatoryResponse> view){
        final EbusinessService service= MallDataResource.INSTANCE.createService(EbusinessService.class);
        Call<GoodsCatoryResponse> goodsCatorys=service.getGoodsCatorys();
        view.showProgress();
        goodsCatorys.enqueue(new Callback<GoodsCatoryResponse>() {
            @Override
            public void onResponse(Call<GoodsCatoryResponse> call, Response<GoodsCatoryResponse> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        // The body goes to the generic showSuccess of IGenertorView, typed by
                        // GoodsCatoryResponse, instead of a dedicated list method.
                        view.showSuccess(response.body());
                        view.hiddenProgress();
                    } else {
                        Log.d(TAG, "response showError)");
                        view.showError("服务器提交了一个错误");
                        view.hiddenProgress();
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GoodsCatoryResponse> call, Throwable t) {
                t.printStackTrace();
                view.showError("onFailure");
                view.hiddenProgress();

            }
        });
    }

}
