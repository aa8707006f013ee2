/*
 * Fetches one page of comments for a goods item and hands it to a GoodsCommentVIew. postComment
 * and getCommentScore have empty bodies. getGoodsComments builds a new EbusinessService on every
 * call and enqueues an asynchronous Retrofit request.
 */
package com.telvotia.fippedclassroom.ebusness.presenter;

import android.util.Log;

import com.telvotia.fippedclassroom.MallDataResource;
import com.telvotia.fippedclassroom.ebusness.model.ECommentReponse;
import com.telvotia.fippedclassroom.ebusness.model.EbusinessService;
import com.telvotia.fippedclassroom.ebusness.view.GoodsCommentVIew;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentPresenter {
    private static final String TAG = "CommentPresenter";
    public void postComment(){

    }

    public void getCommentScore(){

    }

    /**
     * goodsId, pageNum and pageSize are forwarded unchanged, so the paging base and limits are set
     * by the service. The success, HTTP-error and onFailure paths all hide the progress.
     */
    public void getGoodsComments(String goodsId, int pageNum, int pageSize, final GoodsCommentVIew view){
        EbusinessService service= MallDataResource.createService(EbusinessService.class);
        Call<ECommentReponse> reponseCall=service.getGoodsComments(goodsId,pageNum,pageSize);
        reponseCall.enqueue(new Callback<ECommentReponse>() {
            @Override
            public void onResponse(Call<ECommentReponse> call, Response<ECommentReponse> response) {

                try {
                    if (null != response && response.isSuccessful()){
                        view.showGoodsComment(response.body());
                        view.hiddenProgress();
                    }else {
                        Log.d(TAG,"response showError)");
                        view.showError("服务器提交了一个错误");
                        view.hiddenProgress();
                    }
                } catch (Exception e) {
                    // An exception thrown by the view is only printed, which leaves the progress
                    // indicator as it was.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ECommentReponse> call, Throwable t) {
                t.printStackTrace();
                view.showError("onFailure");
                view.hiddenProgress();
            }
        });
    }


}
