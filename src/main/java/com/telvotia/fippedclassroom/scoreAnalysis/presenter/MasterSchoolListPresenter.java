/*
 * Fetches the school list for the master score-analysis screen and hands it to the attached
 * MasterSchoolListView. setMasterSchoolListView must run before getSchoolList, because the request
 * takes its Context from that view, both for the stored cookie and for the HTTP client. The POST
 * answers through listener callbacks, which either render the parsed schoolDTOList or report an
 * error through the same view.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.scoreAnalysis.model.SchoolListPojo;
import com.telvotia.fippedclassroom.scoreAnalysis.model.net.ScoreAnalysAPI;
import com.telvotia.fippedclassroom.scoreAnalysis.view.MasterSchoolListView;

public class MasterSchoolListPresenter implements IPresenter {

    public static String TAG = MasterSchoolListPresenter.class.getSimpleName();
    /**
     * Supplies the Context for requests and receives their results; it is set only through
     * setMasterSchoolListView, so it is null until then.
     */
    private MasterSchoolListView masterSchoolListView;

    public static MasterSchoolListPresenter newInstance() {
        return new MasterSchoolListPresenter();
    }


    public void setMasterSchoolListView(MasterSchoolListView masterSchoolListView) {
        this.masterSchoolListView = masterSchoolListView;
    }

    /**
     * 获取学校列表
     */
    public void getSchoolList() {
        AbRequestParams params = new AbRequestParams();
        // The stored session cookie, when one exists, goes out as a Cookie header so the server
        // sees the logged-in session; with no stored cookie the request is sent without it.
        DBSharedPreferences sp = new DBSharedPreferences(masterSchoolListView.getContext());
        String cookie = sp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(masterSchoolListView.getContext()).post(ScoreAnalysAPI.MASTER_SCHOOL_LIST, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                SchoolListPojo schoolListPojo = JSON.parseObject(content, SchoolListPojo.class);
                // A null parse result, or one without schoolDTOList, shows an error with an empty
                // message instead of rendering an empty list.
                if (schoolListPojo != null && schoolListPojo.schoolDTOList != null) {
                    masterSchoolListView.renderSchloolList(schoolListPojo.schoolDTOList);
                } else {
                    masterSchoolListView.showError("");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // The body handed to the failure callback becomes the error text shown by the
                // view.
                masterSchoolListView.showError(content);

            }
        });
    }


    /**
     * The lifecycle hooks hold no logic, since the presenter keeps no state besides the view
     * reference.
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
}
