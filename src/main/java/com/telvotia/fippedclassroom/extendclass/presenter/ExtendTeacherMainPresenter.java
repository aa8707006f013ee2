/*
 * Drives the teacher home screen of the extend class section. Each fetch method builds form
 * params, adds the stored "cookie" value as a Cookie header when there is one, posts through
 * AbHttpUtil, and turns the JSON reply into view callbacks. The lesson list and term fetches take
 * their Android context from the view field, which is set at creation or by setView, so that field
 * must be non-null before either is called. The grade and category fetch uses the view it is given
 * instead. The lifecycle hooks do nothing, and checkCommented only forwards to the activity.
 */
package com.telvotia.fippedclassroom.extendclass.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.extendclass.model.ExtendTeacherMainPojo;
import com.telvotia.fippedclassroom.extendclass.model.GradeAndCategory;
import com.telvotia.fippedclassroom.extendclass.model.MasterrequestBody;
import com.telvotia.fippedclassroom.extendclass.model.Term;
import com.telvotia.fippedclassroom.extendclass.model.TermsResponse;
import com.telvotia.fippedclassroom.extendclass.net.ExtendClassAPI;
import com.telvotia.fippedclassroom.extendclass.view.ExtendTeacherMainView;
import com.telvotia.fippedclassroom.extendclass.view.GradeCatetoryView;
import com.telvotia.fippedclassroom.extendclass.view.activity.ExtendTeacherMainActivity;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * presenter
 * 教学班教师端首页  全部分类
 */
public class ExtendTeacherMainPresenter implements IPresenter {

    /**
     * Receives every callback of getTeacherMainDate and supplies the context for both
     * getTeacherMainDate and getTerms; setView can replace it.
     */
    private ExtendTeacherMainView view;

    public void setView(ExtendTeacherMainView view) {
        this.view = view;
    }

    /**
     * Private, so instances come only from newInstance.
     */
    private ExtendTeacherMainPresenter(ExtendTeacherMainView view) {
        this.view = view;
    }

    public static ExtendTeacherMainPresenter newInstance(ExtendTeacherMainView view) {
        return new ExtendTeacherMainPresenter(view);
    }

    /**
     * Posts the grade, category and term filters from the request body; the view gets showProgress
     * when the request starts and hiddenProgress when it finishes, around the result.
     */
    public void getTeacherMainDate(MasterrequestBody bean) {
        String url = ExtendClassAPI.EXTEND_TEACHER_MAIN;
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences df = new DBSharedPreferences(view.getContext());
        String userCookie = df.getString("cookie");
        if (userCookie != null) {
            params.putHeader("Cookie", userCookie);
        }
        params.put("gradeId", bean.gradeId);
        params.put("categoryId", bean.categoryId);
        params.put("termType", bean.termType);

        AbHttpUtil.getInstance(view.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {

                super.onSuccess(statusCode, content);
                try {
                    // This local bean shadows the request parameter of the same name. A reply
                    // whose rows list is null or empty reaches the view as getLessonList(null), so
                    // an empty result arrives only as null. A parse failure, including a reply
                    // that parses to null, passes the raw reply text to showError.
                    ExtendTeacherMainPojo bean = JSON.parseObject(content, ExtendTeacherMainPojo.class);
                    if (bean.rows != null && bean.rows.size() > 0) {
                        view.getLessonList(bean.rows);
                    } else {
                        view.getLessonList(null);
                    }
                } catch (Exception e) {
                    view.showError(content);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                view.showError(content);
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hiddenProgress();
            }
        });
    }

    //加载分类
    public void getGradeAndCatetory(final GradeCatetoryView view) {
        // The parameter view shadows the field, so every callback here, errors included, goes to
        // the GradeCatetoryView passed in and not to the presenter's view.
        String url = ExtendClassAPI.EXTEND_GRADEAndCATETORY;
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences df = new DBSharedPreferences(view.getContext());
        String userCookie = df.getString("cookie");
        if (userCookie != null) {
            params.putHeader("Cookie", userCookie);}
        AbHttpUtil.getInstance(view.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    GradeAndCategory rsbean = JSON.parseObject(content, GradeAndCategory.class);
                    // Both lists are passed on even when null. For example, a reply with grades
                    // [A, B] and categories [X] reaches the view as [全部年级, A, B] and [全部分类, X,
                    // 未分类].
                    if(rsbean!=null){
                        if(rsbean.gradeList!=null){
                            // The synthetic grade entry is inserted at index 0, so it heads the
                            // grade menu.
                            MenuDTO bean =new MenuDTO();
                            bean.id="" ;
                            bean.name="全部年级";
                            rsbean.gradeList.add(0,bean);
                        }
                        view.showMainList(rsbean.gradeList);
                        if(rsbean.categoryList!=null){
                            // Categories gain two synthetic entries: one with id allCategory is
                            // put first and one with an empty id is added last, so n categories
                            // become n+2.
                            MenuDTO bean =new MenuDTO();
                            bean.id="allCategory" ;
                            bean.name="全部分类";
                            rsbean.categoryList.add(0,bean);
                            MenuDTO bean2 =new MenuDTO();
                            bean2.id="" ;
                            bean2.name="未分类";
                            rsbean.categoryList.add(bean2);
                        }
                        view.showSubList(rsbean.categoryList);
                    }else{
                        view.showMainList(null);
                        view.showSubList(null);
                    }
                } catch (Exception e) {
                view.showError(content);
            }
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                view.showError(content);
            }
        });
    }

    /**
     * Results go to the activity passed in, while the request context comes from the presenter's
     * view field. A failed request runs only the superclass handler, so showTerms is not called.
     */
    public void getTerms(final ExtendTeacherMainActivity activity){
        String url = ExtendClassAPI.EXTEND_GRADE_TERMS;
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences df = new DBSharedPreferences(view.getContext());
        String userCookie = df.getString("cookie");
        if (userCookie != null) {
            params.putHeader("Cookie", userCookie);}
        AbHttpUtil.getInstance(view.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                TermsResponse terms = JSON.parseObject(content, TermsResponse.class);
                List<MenuDTO> termList = new ArrayList<MenuDTO>();
                if(terms !=null){
                    // Each term's value becomes the menu id and its name becomes the label.
                    for(Term term :terms.terms){
                        MenuDTO bean=new MenuDTO();
                        bean.id=term.value;
                        bean.name=term.name;
                        termList.add(bean);
                    }
                 }

                // Sorts by the numeric value of id, highest first, so every id must parse as an
                // integer or Integer.valueOf throws. For example, ids 3, 1, 2 come out as 3, 2, 1.
                Collections.sort(termList, new Comparator<MenuDTO>() {
                    @Override
                    public int compare(MenuDTO lhs, MenuDTO rhs) {
                        return Integer.valueOf(lhs.id) > Integer.valueOf(rhs.id) ? -1
                                : (Integer.valueOf(lhs.id) < Integer.valueOf(rhs.id)) ? 1 : 0;}
                });
                activity.showTerms(termList);

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
            }
        });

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
     * Makes no request; it only passes the oid to the activity's showCanCommented.
     */
    public void checkCommented(ExtendTeacherMainActivity extendTeacherMainActivity,String oid) {
        extendTeacherMainActivity.showCanCommented(oid);
    }


}
