/*
 * Sends a request to create a salary project and reports the outcome to a SalaryAddProjectView.
 * addProject builds the form parameters, attaches the stored cookie as a header and posts to
 * SalaryApi.SALARY_ADD_PROJECT. The response listener calls showProgress when the request starts,
 * then hiddenProgress and addProjectResult when it succeeds or fails. The view supplies the
 * Context used for both the preferences and the HTTP client. The IPresenter lifecycle callbacks
 * have empty bodies here.
 */
package com.telvotia.fippedclassroom.salary.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.salary.net.SalaryApi;
import com.telvotia.fippedclassroom.salary.view.SalaryAddProjectView;

public class SalaryAddProjectPresenterImpl implements IPresenter
{
    private SalaryAddProjectView view;
    public void setView(SalaryAddProjectView view) {
        this.view = view;
    }
    /**
     * The constructor is private, so instances come only from newInstance. A different view can be
     * attached later through setView.
     */
    private SalaryAddProjectPresenterImpl(SalaryAddProjectView view)
    {
        this.view = view;
    }

    public static SalaryAddProjectPresenterImpl newInstance(SalaryAddProjectView view)
    {
        return new SalaryAddProjectPresenterImpl(view);
    }
    /**
     * itemname and type are sent as the form fields itemName and type. The type is the menu text
     * the activity chose.
     */
    public void addProject(String itemname,String type)
    {
        AbRequestParams params = new AbRequestParams();
        params.put("itemName",itemname);
        params.put("type",type);
        // The cookie is read from DBSharedPreferences under the key cookie. When getString returns
        // null, the request is sent without a Cookie header.
        String cookieValue=new DBSharedPreferences(view.getContext()).getString("cookie");
        if (cookieValue!=null){
            params.putHeader("Cookie",cookieValue);
        }
        AbHttpUtil.getInstance(view.getContext()).post(SalaryApi.SALARY_ADD_PROJECT, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
                view.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                view.hiddenProgress();
                // Success depends only on whether the body contains the characters 200 somewhere,
                // not on statusCode. For example, a body of {"code":200} gives true, and a body
                // without those characters gives false.
                if (content.contains("200"))
                {
                    view.addProjectResult(true);
                }
                else
                {
                    view.addProjectResult(false);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                view.hiddenProgress();
                // A failed request reaches the view as false, the same value a body without 200
                // produces.
                view.addProjectResult(false);
            }
        });
    }
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
