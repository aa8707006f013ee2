/*
 * Posts a paged document search to the server's doclist endpoint and hands the parsed rows to a
 * SeachFlowView. The rows either replace the list or are appended to it. setView must be called
 * before searchAction, because the request builds its preferences and HTTP client from
 * view.getContext(). Every HTTP callback, from showing progress through rendering or errors, also
 * writes back to that same view field.
 */
package com.telvotia.fippedclassroom.docflow.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.docflow.model.DocFlowPojo;
import com.telvotia.fippedclassroom.docflow.view.SeachFlowView;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;

public class SearchPresenterImpl implements IPresenter {
    public SeachFlowView view;
    private static final String TAG="SearchPresenterImpl";


    public void setView(SeachFlowView view) {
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



    /**
     * The isLoadmore flag chooses the render path: false calls renderFreshFlowList with the rows
     * and rowCount, so the view can reset and know the total; true calls renderAddFlowList with
     * only the new rows. For example, page 3 with isLoadmore true appends the third page to what
     * is shown.
     */
    public void searchAction(int currentPage, int pageSize, String keyWords,
                             final boolean isLoadmore){
        String url = Constant.SERVER_ADDRESS + "/docflow/doclist.do?";
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences preferences = new DBSharedPreferences(view.getContext());
        //COOKIE
        String cookie = preferences.getString("cookie");
        // The session cookie header is attached only when one is stored; otherwise the request
        // goes out without it.
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        // The isHandle, type and term filters are fixed here (0, 0 and an empty term), so only the
        // keywords and paging vary between calls.
        params.put("isHandle",String.valueOf(0));
        params.put("type",String.valueOf(0));
        params.put("keyWords",keyWords);
        params.put("page",String.valueOf(currentPage));
        params.put("pageSize",String.valueOf(pageSize));
        params.put("term", "");
        AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(view.getContext());
        abHttpUtil.post(url,params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                try {
                    DocFlowPojo pojo = JSON.parseObject(content, DocFlowPojo.class);
                    // A null parse result leaves the view untouched: no rows are rendered and no
                    // error is shown.
                    if (pojo != null) {
                        if (isLoadmore) {
                            view.renderAddFlowList(pojo.rows);
                        } else {
                            view.renderFreshFlowList(pojo.rows, pojo.rowCount);
                        }
                    }
                } catch (Exception e) {
                    // The catch covers both the parse and the render call, so an exception thrown
                    // inside renderAddFlowList or renderFreshFlowList also surfaces as this parse
                    // error.
                    view.showError("抱歉，数据解析失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                view.showError("statusCode" + statusCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hiddenProgress();
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showProgress();
            }
        });
    }

}
