/*
 * Loads the data the add-document screen needs and submits a new document flow to the server.
 * getCurrentTerm, getDepartment and getMembers each post to their own endpoint and pass the raw or
 * parsed body to a view. addDocFlow posts the form and reports progress and the result. Every
 * request reads the saved cookie and attaches it as a header. All methods except getCurrentTerm
 * take their Context from the FlowAddView in view, so a view must be set through newInstance or
 * setView before they run. Results come back only through the AbHttpUtil listener callbacks.
 */
package com.telvotia.fippedclassroom.docflow.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.docflow.model.DocFlowDepartmentEntity;
import com.telvotia.fippedclassroom.docflow.model.DocFlowRowPojo;
import com.telvotia.fippedclassroom.docflow.net.FlowDocAPI;
import com.telvotia.fippedclassroom.docflow.view.AbCurrentTermView;
import com.telvotia.fippedclassroom.docflow.view.FlowAddView;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;

import java.util.ArrayList;
import java.util.List;

public class DocFlowAddPresenterImpl implements IPresenter {
    private static final String TAG = "DocFlowAddPres";


    /**
     * Receives progress, results and errors. It also supplies the Context for preferences and HTTP
     * in every request method except getCurrentTerm.
     */
    private FlowAddView view;


    /**
     * The callbacks read this field when they fire, so a request already in flight reports to
     * whichever view is set at that moment.
     */
    public void setView(FlowAddView view){
        this.view = view;
    }


    /*
     * 构造器私有化
     */
    private DocFlowAddPresenterImpl(FlowAddView view){
        this.view = view;
    }

    /*
     * 模拟工厂方法 由此方法构造DocFlowAddPresenterImpl的实例
     */
    public static DocFlowAddPresenterImpl newInstance(FlowAddView view) {
        // Instances are created here because the constructor is private.
        return new DocFlowAddPresenterImpl(view);
    }


    /**
     * 获取学期
     */
    public void getCurrentTerm(final AbCurrentTermView lis){
        // Sends no form fields, only the cookie header, and hands the unparsed body to lis. It
        // never touches view, so it works before a FlowAddView is set.
        String url = FlowDocAPI.DOC_CURRENT_TERM_API;
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbPreferences = new DBSharedPreferences(lis.getContext());
        String cookieStr = dbPreferences.getString("cookie");
        // The cookie header is added only when a cookie was saved; otherwise the request goes out
        // without it.
        if (cookieStr != null) {
            params.putHeader("Cookie", cookieStr);
        }
        AbHttpUtil.getInstance(lis.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                lis.showCurrentTerm(content);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // On failure lis gets the response body as the error text, not the Throwable's
                // message.
                lis.showError(content);
            }

        });
    }


    /**
     * 新增公文流转.
     *
     * @param departmentId        部门
     * @param title        公文标题
     * @param members        参与人员组
     * @param term        学期
     * @param checkManId        审核人Id
     * @param checkDepId        审核人部门Id
     * @param content        内容
     */
    public void addDocFlow(String departmentId,String title, String members,
                           String term ,String checkManId,String checkDepId,String content) {
        String url = FlowDocAPI.DOC_ADD_API;
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbPreferences = new DBSharedPreferences(view.getContext());
        String cookieStr = dbPreferences.getString("cookie");
        if (cookieStr != null) {
            params.putHeader("Cookie", cookieStr);
        }
        params.put("departmentId", departmentId);
        params.put("term", term);
        params.put("title", title);
        // ifCheck is fixed to the string true, and no parameter of this method can change it.
        params.put("ifCheck", String.valueOf(true));
        // members is forwarded unchanged as publishIds, so the caller must already have joined the
        // ids into the form the server reads.
        params.put("publishIds",members);
        params.put("checkManId",checkManId);
        params.put("checkDepId",checkDepId);
        params.put("content",content);
        // Attachment names and addresses are sent as empty strings, so this method never sends
        // attachments.
        params.put("docNames","");
        params.put("docAddress","");
        AbHttpUtil.getInstance(view.getContext()).post(url, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        view.hiddenProgress();
                        // Success depends on whether the body contains the text 200 anywhere, not
                        // on statusCode. A body without it hides the progress but calls neither
                        // addDocFlowResult nor showError.
                        if(content.contains("200")){
                            view.addDocFlowResult(true);
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        super.onFailure(statusCode, content, error);
                        // Hides the progress shown in onStart and passes the body as the error
                        // text. This step is skipped when no view is set.
                        if (view != null) {
                            view.hiddenProgress();
                            view.showError(content);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shows the progress that onSuccess and onFailure later hide.
                        view.showProgress();
                    }
                });
    }

    /***************************加载部门**********************************/
    public void getDepartment(){
        // Posts with only the cookie and converts the JSON array in the body into
        // DocFlowDepartmentEntity objects for departMentMessage.
        String url = FlowDocAPI.DOC_DEPARTMENT_API;
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbPreferences = new DBSharedPreferences(view.getContext());
        String cookieStr = dbPreferences.getString("cookie");
        if (cookieStr != null) {
            params.putHeader("Cookie", cookieStr);
        }
        AbHttpUtil.getInstance(view.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    List<DocFlowDepartmentEntity> list= new ArrayList<DocFlowDepartmentEntity>();
                    // The body must be a JSON array of department objects. Any parse or cast
                    // failure passes its message to showError and departMentMessage is not called.
                    JSONArray jarr = JSONArray.parseArray(content);
                    for (int i = 0; i < jarr.size(); i++) {
                        JSONObject jobj = (JSONObject) jarr.get(i);
                        // fastjson maps each object's keys onto DocFlowDepartmentEntity fields by
                        // name.
                        DocFlowDepartmentEntity entity = JSON.toJavaObject(jobj,DocFlowDepartmentEntity.class);
                        list.add(entity);
                    }
                    // The view gets the list only after every element has converted, so one bad
                    // element means no list is delivered.
                    view.departMentMessage(list);
                } catch (Exception e) {
                    view.showError(e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Only the superclass handling runs here, and the view receives no call.
                super.onFailure(statusCode, content, error);
            }

        });
    }


    /***************************加载人员部分**********************************/
    public void getMembers(){
        // Fetches the department and subject member groups in one request.
        String url = FlowDocAPI.DOC_ADD_MEMBERS_API;
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbPreferences = new DBSharedPreferences(view.getContext());
        String cookieStr = dbPreferences.getString("cookie");
        if (cookieStr != null) {
            params.putHeader("Cookie", cookieStr);
        }
        AbHttpUtil.getInstance(view.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // fastjson fills department and subject from the JSON keys of the same names.
                    // Each element needs its heading under the key t and its members under list.
                    DocFlowRowPojo pojo = JSON.parseObject(content, DocFlowRowPojo.class);
                    // A null parse result skips both view calls and shows no error.
                    if (pojo != null) {
                        // Department data is delivered first, then subject data. Each pair comes
                        // from getters that skip nulls independently, so a list of headings and
                        // its list of member lists can differ in length.
                        view.departmentmemberMessage(pojo.getDepartments(),
                                pojo.getDepartmentMembers());
                        view.subjectmemberMessage(pojo.getSubjects(),pojo.getSubjectMembers());
                    }
                }  catch (Exception e) {
                    view.showError(e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Failure is not passed to the view.
                super.onFailure(statusCode, content, error);
            }

        });
    }

    /**
     * The IPresenter hooks are empty, so they neither cancel requests nor clear the view.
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
