/*
 * Fetches one document's details for a FlowDetailView by posting its id, with the stored session
 * cookie, to FlowDocAPI.DOC_DETAIL_API. Instances are built only through newInstance, which binds
 * the view that every callback then reports to. onStart and onFinish drive the progress indicator,
 * and onSuccess parses the JSON into a DocFlowDetailEntity.
 */
package com.telvotia.fippedclassroom.docflow.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.docflow.model.DocFlowDetailEntity;
import com.telvotia.fippedclassroom.docflow.net.FlowDocAPI;
import com.telvotia.fippedclassroom.docflow.view.FlowDetailView;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;

public class ViewDetailPresenterImpl implements IPresenter {
    private static final String TAG = "docflow";
    public FlowDetailView view;

    private ViewDetailPresenterImpl(FlowDetailView view) {
        this.view = view;
    }

    public static ViewDetailPresenterImpl newInstance(FlowDetailView view) {
        return new ViewDetailPresenterImpl(view);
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
     * The flowId is sent as the docId parameter. A null parse result is passed straight to
     * renderFlowDetail, unlike the search presenter, which skips rendering in that case.
     */
    public void fetchDetailInfo(String flowId) {
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences preferences = new DBSharedPreferences(view.getContext());
        //COOKIE
        String cookie = preferences.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("docId", flowId);
        AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(view.getContext());
        abHttpUtil.post(FlowDocAPI.DOC_DETAIL_API, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                try {
                    DocFlowDetailEntity mDocFlowDetailEntity = JSON.parseObject(content, DocFlowDetailEntity.class);
                    view.renderFlowDetail(mDocFlowDetailEntity);
                } catch (Exception e) {
                    // After a parse failure the view is shown the error and also receives
                    // renderFlowDetail(null), so its render method must accept null.
                    view.showError("抱歉，数据解析失败");
                    view.renderFlowDetail(null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // On HTTP failure the view gets only an error built from the status code;
                // renderFlowDetail is not called in this path.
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
