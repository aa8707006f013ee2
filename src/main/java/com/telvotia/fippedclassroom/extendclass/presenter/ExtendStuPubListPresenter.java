/*
 * Presents the public list of extension lessons a student can sign up for. getStuPubLessonsList
 * loads lessons for a category across all terms, and getCategory builds the category menu. The
 * sign-up flow first shows a confirmation view, and the request itself is posted by
 * signUpLessonByNet. While the presenter is registered on the UI bus, a drop event from the
 * student's own list reloads the last requested category. Requests send the stored cookie when
 * present and report progress and results to the bound views. bindExitView must run before any
 * sign-up call.
 */
package com.telvotia.fippedclassroom.extendclass.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.extendclass.model.GradeAndCategory;
import com.telvotia.fippedclassroom.extendclass.model.StudentLession;
import com.telvotia.fippedclassroom.extendclass.model.StudentLessionsPojo;
import com.telvotia.fippedclassroom.extendclass.net.ExtendClassAPI;
import com.telvotia.fippedclassroom.extendclass.view.ActionLessonView;
import com.telvotia.fippedclassroom.extendclass.view.ExtendStuLessonsView;
import com.telvotia.fippedclassroom.extendclass.view.adapter.ExtendStuPubListAdapter;
import com.telvotia.fippedclassroom.extendclass.view.fragment.ExtendStuMineListFrament;
import com.telvotia.fippedclassroom.extendclass.view.fragment.ExtendStuPubListFrament;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.squareup.otto.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendStuPubListPresenter implements IPresenter, ExtendStuPubListAdapter.OnSignUpLinstener {

    private static final String TAG = "ExtendStuPubListPresenter";

    /**
     * Receives the public lesson list, progress and errors, and supplies the Context for list
     * requests.
     */
    private ExtendStuLessonsView extendStuLessonsView;

    /**
     * Set only by bindExitView; used for the confirmation dialog and for the sign-up request's
     * progress and result.
     */
    private ActionLessonView signUpView;

    public ExtendStuPubListPresenter(ExtendStuLessonsView extendStuLessonsView) {
        this.extendStuLessonsView = extendStuLessonsView;
    }

    /**
     * Reloads with the last requested category after a lesson is dropped elsewhere.
     */
    @Subscribe
    public void reciverSignUp(ExtendStuMineListFrament.DropEvent event) {
        getStuPubLessonsList(currentCatecory);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        // Registration lasts until onDestroy, which lets DropEvent reach reciverSignUp.
        BusProvider.getUIBusInstance().register(this);
    }

    @Override
    public void onDestroy() {
        BusProvider.getUIBusInstance().unregister(this);
    }

    /**
     * Starts as "allCategory", so a drop event that comes before any explicit query reloads every
     * category.
     */
    String currentCatecory = "allCategory";

    /**
     * Remembers the category for later event-driven reloads, then posts it together with a fixed
     * term value.
     */
    public void getStuPubLessonsList(String categoryId) {
        currentCatecory = categoryId;
        final String url = ExtendClassAPI.EXTEND_STUDENT_LESSON_LIST;
        AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(extendStuLessonsView.getContext()).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        // The term is always "-1", so the category alone chooses the subset.
        params.put("termType", String.valueOf(-1));
        params.put("categoryId", categoryId);
        AbHttpUtil.getInstance(extendStuLessonsView.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    StudentLessionsPojo pojo = JSON.parseObject(content, StudentLessionsPojo.class);
                    // A null parse result throws here and is caught, so the view then shows the
                    // raw response body as the error.
                    extendStuLessonsView.showList(pojo.interestClassInfoList);
                } catch (Exception e) {
                    e.printStackTrace();
                    extendStuLessonsView.showError(content);
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                extendStuLessonsView.showProgress();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                extendStuLessonsView.showError(content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                extendStuLessonsView.hiddenProgress();
            }
        });
    }

    /**
     * Returns this for chaining; the sign-up paths need this view.
     */
    public ExtendStuPubListPresenter bindExitView(ActionLessonView signUpView) {
        this.signUpView = signUpView;
        return this;
    }

    /**
     * Only asks the view to confirm; nothing is sent until signUpLessonByNet is called.
     */
    public void showStuSingupView(StudentLession item, int courseType) {
        signUpView.showAletView(item, courseType);
    }

    /**
     * Sends the user id, the chosen courseType and the lesson id as classId.
     */
    public void signUpLessonByNet(StudentLession item, int courseType) {
        final String url = ExtendClassAPI.EXTEND_STUDENT_APPLY;
        AbRequestParams params = new AbRequestParams();
        params.put("userId", UserInfoDetail.getOwnUserId() + "");
        params.put("courseType", String.valueOf(courseType));
        params.put("classId", item.id);
        String cookie = new DBSharedPreferences(signUpView.getContext()).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(signUpView.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jmap = new JSONObject(content);
                    int code = jmap.getInt("code");
                    // The JSON "code" decides the outcome: 200 means signed up, other codes show
                    // the "msg" text, and malformed JSON shows "error".
                    if (200 == code) {
                        signUpView.showSuccuss();
                    } else {
                        signUpView.showError(jmap.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    signUpView.showError("error");
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                signUpView.showProgress();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                signUpView.showError(content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                signUpView.hiddenProgress();
            }
        });
    }

    @Override
    public void onSignUpLesson(StudentLession item, int courseType) {
        // Adapter callback: a sign-up tap first leads to the confirmation view, not the request.
        showStuSingupView(item, courseType);
    }

    /**
     * Loads the category menu and passes it to the fragment's showTypeList; an HTTP failure leaves
     * the fragment unnotified.
     */
    public void getCategory(final ExtendStuPubListFrament frament) {
        final String url = ExtendClassAPI.EXTEND_GRADEAndCATETORY;
        AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(frament.getContext()).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(frament.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    GradeAndCategory pojo = JSON.parseObject(content, GradeAndCategory.class);
                    if (pojo != null) {
                        // Example: a server list [A, B] becomes [全部分类 "allCategory", A, B, 未分类],
                        // so "all categories" is always first and "uncategorised" always last.
                        if (pojo.categoryList != null) {
                            MenuDTO menuEntity = new MenuDTO();
                            menuEntity.id = "allCategory";
                            menuEntity.name = "全部分类";
                            pojo.categoryList.add(0, menuEntity);

                            MenuDTO menuEntity1 = new MenuDTO();
                            menuEntity1.id = "";
                            menuEntity1.name = "未分类";
                            pojo.categoryList.add(menuEntity1);
                        }
                        // When categoryList is null, null is passed on; any exception in parsing
                        // or display is caught and not reported.
                        frament.showTypeList(pojo.categoryList);
                    } else {
                    // A null parse result clears the menu by passing null.
                    frament.showTypeList(null);
                }

            } catch (Exception e) {
            }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Only the base handler runs, so the category menu is left as it was.
                super.onFailure(statusCode, content, error);
            }
        });
    }

}
