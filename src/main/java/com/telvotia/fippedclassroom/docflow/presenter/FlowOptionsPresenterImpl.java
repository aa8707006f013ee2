/*
 * Sends the actions a user can take on an existing document flow: delete, abandon, and the
 * approval actions agree, refuse, redirect, publish and abandon with a remark. Each method reads
 * the saved cookie, posts docId and any extra fields, and reports to a view through callbacks. The
 * factory used decides which of the two views is set. newInstance sets the FlowDetailView that
 * deldoc and revdoc need, and newAbandonInstance sets the FlowOptionsReViewView that the five
 * WithRemark methods need. The WithRemark methods all post to the same check endpoint and differ
 * only in handleType, in the receiver fields and in the messages they show.
 */
package com.telvotia.fippedclassroom.docflow.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.docflow.net.FlowDocAPI;
import com.telvotia.fippedclassroom.docflow.view.FlowDetailView;
import com.telvotia.fippedclassroom.docflow.view.FlowOptionsReViewView;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;

import java.util.ArrayList;
import java.util.List;

public class FlowOptionsPresenterImpl implements IPresenter {
    private static final String TAG = "FlowOptionsPresenterImpl";

    /**
     * Set only by newInstance. deldoc and revdoc read it for the Context, so calling them on an
     * instance made by newAbandonInstance throws a NullPointerException before any request is
     * sent.
     */
    private FlowDetailView view;
    /**
     * Set only by newAbandonInstance and read by every WithRemark method. Those methods fail the
     * same way on an instance made by newInstance.
     */
    private FlowOptionsReViewView mOptionsReView;

    /**
     * Uses the implicit no-argument constructor, so mOptionsReView stays null.
     */
    public static FlowOptionsPresenterImpl newInstance(FlowDetailView view) {
        FlowOptionsPresenterImpl flowOptionsPresenter = new FlowOptionsPresenterImpl();
        flowOptionsPresenter.view = view;
        return flowOptionsPresenter;
    }

    public static FlowOptionsPresenterImpl newAbandonInstance(FlowOptionsReViewView mRemarkView) {
        FlowOptionsPresenterImpl flowOptionsPresenter = new FlowOptionsPresenterImpl();
        flowOptionsPresenter.mOptionsReView = mRemarkView;
        return flowOptionsPresenter;
    }

    /**
     * These IPresenter hooks are empty, and neither view is cleared here.
     */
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
     * 删除公文
     *
     * @param docId
     */
    public void deldoc(String docId) {
        AbRequestParams params = new AbRequestParams();
        params.put("docId", docId);
        DBSharedPreferences dbPreferences = new DBSharedPreferences(view.getContext());
        String cookieStr = dbPreferences.getString("cookie");
        if (cookieStr != null) {
            params.putHeader("Cookie", cookieStr);
        }
        // Any response that reaches onSuccess counts as success in this method and in every other
        // method here; the body is never read.
        AbHttpUtil.getInstance(view.getContext()).post(FlowDocAPI.DOC_DELDOC_API, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                view.showSussess("删除成功");
                // The event is posted after the success message and carries only the word del, not
                // the docId.
                BusProvider.getUIBusInstance().post("del");
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                view.showError(content);
            }

        });
    }

    /**
     * 废弃公文
     *
     * @param docId
     */
    public void revdoc(String docId) {
        // Posts docId with no remark to the dedicated abandon endpoint. Unlike deldoc it posts no
        // bus event. revdocWithRemark instead abandons through the check endpoint with handleType
        // 3.
        AbRequestParams params = new AbRequestParams();
        params.put("docId", docId);
        DBSharedPreferences dbPreferences = new DBSharedPreferences(view.getContext());
        String cookieStr = dbPreferences.getString("cookie");
        if (cookieStr != null) {
            params.putHeader("Cookie", cookieStr);
        }
        AbHttpUtil.getInstance(view.getContext()).post(FlowDocAPI.DOC_REVDOC_API, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                view.showSussess("废弃成功");
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                view.showError(content);
            }

            @Override
            public void onFinish() {
                // This onFinish override, like those below, adds nothing beyond the superclass
                // call.
                super.onFinish();

            }
        });
    }

    /**
     * 发布
     *
     * @param docId
     * @param gsonStr
     */
    public void publicWithRemark(String docId, String gsonStr) {
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbPreferences = new DBSharedPreferences(mOptionsReView.getContext());
        String cookieStr = dbPreferences.getString("cookie");
        if (cookieStr != null) {
            params.putHeader("Cookie", cookieStr);
        }
        params.put("docId", docId);
        // gsonStr is sent unchanged as remark, here and in the other WithRemark methods.
        params.put("remark", gsonStr);
        params.put("docNames", "");
        params.put("docAddress", "");
        // handleType picks the action on the shared check endpoint. This method sends 2,
        // refuseWithRemark sends 1, redirectWithRemark 4, agreeWithRemark 0 and revdocWithRemark
        // 3.
        params.put("handleType", String.valueOf(2));
        // Publishing and abandoning send empty receiver fields. Refuse, redirect and agree send
        // the caller's receiveId and receiveDepartmentId.
        params.put("receiveId", "");
        params.put("receiveDepartmentId", "");
        AbHttpUtil.getInstance(mOptionsReView.getContext()).post(FlowDocAPI.DOC_CHECKDOC_API, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                mOptionsReView.showSuccess("发布成功");
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // Failures here show a fixed message and drop the server body and the error.
                // deldoc and revdoc show the body instead.
                mOptionsReView.showError("发布失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 拒绝
     *
     * @param docId
     * @param gsonStr
     * @param receiveId
     * @param receiveDepartmentId
     */
    public void refuseWithRemark(String docId, String gsonStr, String receiveId, String receiveDepartmentId) {
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbPreferences = new DBSharedPreferences(mOptionsReView.getContext());
        String cookieStr = dbPreferences.getString("cookie");
        if (cookieStr != null) {
            params.putHeader("Cookie", cookieStr);
        }
        params.put("docId", docId);
        params.put("remark", gsonStr);
        params.put("docNames", "");
        params.put("docAddress", "");
        // 1 marks a refusal. The receiver fields are sent exactly as given.
        params.put("handleType", String.valueOf(1));
        params.put("receiveId", receiveId);
        params.put("receiveDepartmentId", receiveDepartmentId);
        AbHttpUtil.getInstance(mOptionsReView.getContext()).post(FlowDocAPI.DOC_CHECKDOC_API, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                mOptionsReView.showSuccess("驳回成功");
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                mOptionsReView.showError("驳回失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 转寄
     *
     * @param docId
     * @param gsonStr
     */
    public void redirectWithRemark(String docId, String gsonStr, String receiveId, String receiveDepartmentId) {
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbPreferences = new DBSharedPreferences(mOptionsReView.getContext());
        String cookieStr = dbPreferences.getString("cookie");
        if (cookieStr != null) {
            params.putHeader("Cookie", cookieStr);
        }
        params.put("docId", docId);
        params.put("remark", gsonStr);
        params.put("docNames", "");
        params.put("docAddress", "");
        // 4 marks a redirect and uses the same receiver fields as refuse and agree.
        params.put("handleType", String.valueOf(4));
        params.put("receiveId", receiveId);
        params.put("receiveDepartmentId", receiveDepartmentId);
        AbHttpUtil.getInstance(mOptionsReView.getContext()).post(FlowDocAPI.DOC_CHECKDOC_API, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                mOptionsReView.showSuccess("转寄成功");
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                mOptionsReView.showError("转寄失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    /**
     * 同意
     *
     * @param docId
     * @param gsonStr
     * @param receiveId
     * @param receiveDepartmentId
     */
    public void agreeWithRemark(String docId, String gsonStr, String receiveId, String receiveDepartmentId) {
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbPreferences = new DBSharedPreferences(mOptionsReView.getContext());
        String cookieStr = dbPreferences.getString("cookie");
        if (cookieStr != null) {
            params.putHeader("Cookie", cookieStr);
        }
        params.put("docId", docId);
        params.put("remark", gsonStr);
        params.put("docNames", "");
        params.put("docAddress", "");
        // 0 marks agreement. Its success text is a general submit message rather than one that
        // names the action.
        params.put("handleType", String.valueOf(0));
        params.put("receiveId", receiveId);
        params.put("receiveDepartmentId", receiveDepartmentId);
        AbHttpUtil.getInstance(mOptionsReView.getContext()).post(FlowDocAPI.DOC_CHECKDOC_API, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                mOptionsReView.showSuccess("提交成功");
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                mOptionsReView.showError("提交失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    /**
     * 废弃
     *
     * @param docId
     * @param gsonStr
     */
    public void revdocWithRemark(String docId, String gsonStr) {
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbPreferences = new DBSharedPreferences(mOptionsReView.getContext());
        String cookieStr = dbPreferences.getString("cookie");
        if (cookieStr != null) {
            params.putHeader("Cookie", cookieStr);
        }
        params.put("docId", docId);
        params.put("remark", gsonStr);
        params.put("docNames", "");
        params.put("docAddress", "");
        // 3 marks abandonment through the check endpoint. Unlike revdoc, this call carries a
        // remark and reports to mOptionsReView.
        params.put("handleType", String.valueOf(3));
        params.put("receiveId", "");
        params.put("receiveDepartmentId", "");
        AbHttpUtil.getInstance(mOptionsReView.getContext()).post(FlowDocAPI.DOC_CHECKDOC_API, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                mOptionsReView.showSuccess("废弃成功");
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                mOptionsReView.showError("废弃失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    /**
     * Builds a new raw List on each call with the two popup labels in a fixed order: position 0 is
     * the revoke label and position 1 is the delete label.
     */
    public List fillPupList() {
        List pupList = new ArrayList<String>();
        String[] arr = new String[]{"撤销", "删除"};
        for (String s : arr) {
            pupList.add(s);
        }
        return pupList;
    }


}
