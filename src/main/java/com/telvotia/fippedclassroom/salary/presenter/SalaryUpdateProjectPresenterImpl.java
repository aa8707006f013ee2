/*
 * Sends a request to change the name and type of an existing salary project and tells a
 * SalaryUpdateProjectView whether it worked. updateProject posts itemName, type and id to
 * SalaryApi.SALARY_UPDATE_PROJECT, adding the stored cookie as a header when one is found. The
 * listener overrides only onSuccess, where the response body decides the boolean passed to
 * isUpdateOk. No progress callbacks are made.
 */
package com.telvotia.fippedclassroom.salary.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.salary.net.SalaryApi;
import com.telvotia.fippedclassroom.salary.view.SalaryUpdateProjectView;

public class SalaryUpdateProjectPresenterImpl implements IPresenter
{

    private SalaryUpdateProjectView view;
    public void setView(SalaryUpdateProjectView view) {
        this.view = view;
    }
    private SalaryUpdateProjectPresenterImpl(SalaryUpdateProjectView view)
    {
        this.view = view;
    }

    public static SalaryUpdateProjectPresenterImpl newInstance(SalaryUpdateProjectView view)
    {
        return new SalaryUpdateProjectPresenterImpl(view);
    }
    /**
     * id identifies the project to change. The three values go out as the form fields itemName,
     * type and id.
     */
    public void updateProject(String itemname,String type,String id) {
        AbRequestParams params = new AbRequestParams();
        params.put("itemName", itemname);
        params.put("type",type);
        params.put("id",id);
        String cookieValue=new DBSharedPreferences(view.getContext()).getString("cookie");
        if (cookieValue!=null){
            params.putHeader("Cookie",cookieValue);
        }
        AbHttpUtil.getInstance(view.getContext()).post(SalaryApi.SALARY_UPDATE_PROJECT, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // As in the add flow, any body that contains the text 200 counts as success,
                // whatever the status code.
                if (content.contains("200"))
                {
                    view.isUpdateOk(true);
                }
                else
                {
                    view.isUpdateOk(false);
                }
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
