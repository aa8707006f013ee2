/*
 * Runs paged keyword searches for goods and keeps the paging state between calls. searchGoods sets
 * currentPage and sends one asynchronous request. On success it stores the server's count in total
 * and routes the page to either the refresh or the append callback on the view. hasMore compares
 * the pages requested so far against that total.
 */
package com.telvotia.fippedclassroom.ebusness.presenter;

import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.MallDataResource;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.EbusinessService;
import com.telvotia.fippedclassroom.ebusness.model.GoodsAllEntitys;
import com.telvotia.fippedclassroom.ebusness.view.GoodsSearchView;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsSearchPresenter implements IPresenter{
    private GoodsSearchView view;
    private static final String TAG="GoodsSearchPresenter";

    private GoodsSearchPresenter(GoodsSearchView view) {
        this.view = view;
    }

    /**
     * Creates a presenter bound to one view. The constructor is private, so instances come only
     * from here.
     */
    public static GoodsSearchPresenter newInstance(GoodsSearchView view){
        return new GoodsSearchPresenter(view);
    }
    private int currentPage=1;
    private int pageSize=16;
    private int total;
    /**
     * True while currentPage*pageSize is below total. With 16 per page, page 2 covers 32 items, so
     * a total of 40 gives true and a total of 32 gives false. total starts at 0, so this is false
     * until a search succeeds.
     */
    public boolean hasMore(){
        return currentPage*pageSize<total;
    }

    public void searchGoods(String keyWord,final boolean loaderMore){
        // The page advances before the request is sent and is restored if a load-more fails; a
        // fresh search resets it to 1.
        if(loaderMore){
            currentPage++;
        }else{
            currentPage=1;
        }
        // Captured so a later rollback undoes only this request's increment. If loads for pages 2
        // and 3 overlap and page 2 fails, currentPage is already 3 and is left alone.
        final int requestedPage=currentPage;
        final EbusinessService service= MallDataResource.INSTANCE.createService(EbusinessService.class);
        Call<GoodsAllEntitys> allGoods=service.searchAllGoodsByKey(8,currentPage,pageSize,keyWord);
        view.showProgress();
        allGoods.enqueue(new Callback<GoodsAllEntitys>() {

            @Override
            public void onResponse(Call<GoodsAllEntitys> call, Response<GoodsAllEntitys> response) {

                try {
                    if(response!=null&&response.isSuccessful()) {
                        // A successful reply with no body throws here. The catch below then rolls
                        // the page back and reports the error.
                        total=response.body().count;
                        if(loaderMore)
                        view.showMoreGoodsList(response.body());
                        else view.showRefreshGoodsList(response.body());
                    }else{
                        if(loaderMore&&currentPage==requestedPage) currentPage--;
                        view.showError(AbStrUtil.getString(view.getContext(),R.string.error_data));
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                    if(loaderMore&&currentPage==requestedPage) currentPage--;
                    view.showError(AbStrUtil.getString(view.getContext(),R.string.error_data));
                }
            }

            @Override
            public void onFailure(Call<GoodsAllEntitys> call, Throwable t) {
                t.printStackTrace();
                if(loaderMore&&currentPage==requestedPage) currentPage--;
                view.showError(AbStrUtil.getString(view.getContext(),R.string.error_data));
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
