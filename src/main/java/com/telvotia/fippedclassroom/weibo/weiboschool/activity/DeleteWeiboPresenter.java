/*
 * Sends one request to delete microblog posts by id and reports the outcome to a DeleteView.
 * deleteBlogAll builds the form parameters and cookie header, posts them, and maps the response
 * callbacks onto the view's success, error and progress methods. The lifecycle hooks do nothing.
 */
package com.telvotia.fippedclassroom.weibo.weiboschool.activity;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;

public class DeleteWeiboPresenter implements IPresenter {

    private static final String TAG = "DeleteWeiboPresenter";
    public DeleteView view;

    public DeleteWeiboPresenter(DeleteView view) {
        this.view = view;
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
    public void deleteBlogAll(String ids) {
        String url = Constant.SERVER_ADDRESS+"homeschool/multi/delteMicroBlog.do?";
        AbRequestParams params = new AbRequestParams();
        // The ids string goes in unchanged; its format is left to the caller.
        params.put("ids",ids);
        DBSharedPreferences instance = new DBSharedPreferences(view.getContext());
        String cookie = instance.getString("cookie");
        // The stored session cookie is sent only when one was saved.
        if(cookie!=null){
            params.putHeader("Cookie",cookie);
        }
        AbHttpUtil.getInstance(view.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // Any success callback counts as deleted; the response body is not checked.
                view.showSuccess();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Prefixing an empty string turns a null body into the text null instead of
                // passing null.
                view.showError("" + content);
            }

            @Override
            public void onFinish() {
                view.hiddenProgress();
            }
        });
    }
}
