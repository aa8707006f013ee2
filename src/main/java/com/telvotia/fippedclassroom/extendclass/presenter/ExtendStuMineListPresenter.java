/*
 * Presents the student's own enrolled extension lessons and the actions on them. It loads the
 * lesson list for a term, loads the term menu, drops a lesson and checks whether a lesson may be
 * commented on. Every request posts to an ExtendClassAPI endpoint, adds the stored cookie as a
 * header when one exists, and reports start, result, failure and finish to a view. The presenter
 * remembers the last requested term so that a sign-up event from the public list can reload that
 * same term. bindExitView must run before showExitLessonView, exitLessonByNet or checkCommented,
 * since those read nActionLessonView.
 */
package com.telvotia.fippedclassroom.extendclass.presenter;

import android.content.Intent;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.extendclass.model.StudentLession;
import com.telvotia.fippedclassroom.extendclass.model.StudentLessionsPojo;
import com.telvotia.fippedclassroom.extendclass.model.Term;
import com.telvotia.fippedclassroom.extendclass.model.TermsResponse;
import com.telvotia.fippedclassroom.extendclass.net.ExtendClassAPI;
import com.telvotia.fippedclassroom.extendclass.view.ActionLessonView;
import com.telvotia.fippedclassroom.extendclass.view.ExtendStuMineLessonsView;
import com.telvotia.fippedclassroom.extendclass.view.activity.ExtendTeacherLessonActivity;
import com.telvotia.fippedclassroom.extendclass.view.adapter.ExtendStuMineListAdapter;
import com.telvotia.fippedclassroom.extendclass.view.fragment.ExtendStuMineListFrament;
import com.telvotia.fippedclassroom.extendclass.view.fragment.ExtendStuPubListFrament;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.model.HttpStateModels;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendStuMineListPresenter implements IPresenter, ExtendStuMineListAdapter.OnStuMineLessonActionLisenter {
    private final static String TAG = "MineListPresenter";
    /**
     * Receives the lesson list, progress and errors, and supplies the Context used for the cookie
     * lookup, the HTTP client and starting the evaluation screen.
     */
    private ExtendStuMineLessonsView extendStuMineLessonsView;
    /**
     * Stays null until bindExitView is called, and is used by the drop and comment-check paths.
     */
    private ActionLessonView nActionLessonView;
    /**
     * Receives the comment-check result and its progress; getTerms uses its own fragment parameter
     * instead.
     */
    ExtendStuMineListFrament frament;

    public ExtendStuMineListPresenter(ExtendStuMineListFrament frament, ExtendStuMineLessonsView extendStuLessonsView) {
        this.extendStuMineLessonsView = extendStuLessonsView;
        this.frament = frament;
    }

    @Override
    public void onPause() {
    }

    /**
     * Lets repeated onResume calls register this presenter on the bus only once; onDestroy clears
     * it so a later resume registers again.
     */
    private boolean registered;

    @Override
    public void onResume() {
        if (!registered) {
            BusProvider.getUIBusInstance().register(this);
            registered = true;
        }
    }

    @Override
    public void onDestroy() {
        BusProvider.getUIBusInstance().unregister(this);
        registered = false;
    }

    /**
     * Reloads this list with the last requested term after a sign-up on the public list, so the
     * new lesson shows up here.
     */
    @Subscribe
    public void reciverSignUp(ExtendStuPubListFrament.SignUpEvent event) {
        getStuMyLessonsList(currenttermType);
    }

    /**
     * Null until getStuMyLessonsList runs for the first time; an event arriving before that passes
     * null as the term.
     */
    String currenttermType;

    /**
     * Always sends categoryId "allCategory", so only the term narrows the result; progress is
     * shown in onStart and hidden in onFinish.
     */
    public void getStuMyLessonsList(String termType) {
        currenttermType = termType;
        final String url = ExtendClassAPI.EXTEND_STUDENT_MYLESSON;
        AbRequestParams params = new AbRequestParams();
        // Attaches the saved session cookie only when one is stored; without it the request goes
        // out with no Cookie header.
        String cookie = new DBSharedPreferences(extendStuMineLessonsView.getContext()).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("termType", termType);
        params.put("categoryId", "allCategory");
        AbHttpUtil.getInstance(extendStuMineLessonsView.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // A parse failure or a missing list is reported to the view as an error, and
                // onFinish still hides the progress.
                try {
                    StudentLessionsPojo pojo = JSON.parseObject(content, StudentLessionsPojo.class);
                    if (pojo == null || pojo.interestClassInfoList == null) {
                        extendStuMineLessonsView.showError("error");
                        return;
                    }
                    // The list goes to the view as parsed, including when it is empty.
                    extendStuMineLessonsView.showList(pojo.interestClassInfoList);
                } catch (Exception e) {
                    e.printStackTrace();
                    extendStuMineLessonsView.showError("error");
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                extendStuMineLessonsView.showProgress();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // On an HTTP failure the raw response body, not a fixed text, becomes the error
                // message.
                extendStuMineLessonsView.showError(content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                extendStuMineLessonsView.hiddenProgress();
            }
        });
    }

    /**
     * Builds the term menu: each Term becomes a MenuDTO with id from value and name from name, and
     * the sorted list goes to the fragment's showTerms.
     */
    public void getTerms(final ExtendStuMineListFrament frament) {
        final String url = ExtendClassAPI.EXTEND_GRADE_TERMS;
        AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(frament.getContext()).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(frament.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                TermsResponse termsResponse = JSON.parseObject(content, TermsResponse.class);
                List<MenuDTO> menuEntityList = new ArrayList<>();
                // A null parse result gives an empty list, which is still passed to showTerms
                // after the sort.
                if (termsResponse != null) {
                    for (Term term : termsResponse.terms) {
                        MenuDTO menuEntity1 = new MenuDTO();
                        menuEntity1.id = term.value;
                        menuEntity1.name = term.name;
                        menuEntityList.add(menuEntity1);
                    }
                }
                // Newest term first: sort by numeric id, descending
                Collections.sort(menuEntityList, new Comparator<Object>() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        // Compares the ids as integers rather than strings, so ids "9", "10" and
                        // "3" sort as 10, 9, 3 and not in string order.
                        return Integer.valueOf(((MenuDTO) lhs).id) > Integer.valueOf(((MenuDTO) rhs).id) ? -1 : (Integer
                                .valueOf(((MenuDTO) lhs).id) < Integer.valueOf(((MenuDTO) rhs).id) ? 1 : 0);
                    }
                });
                frament.showTerms(menuEntityList);

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // The fragment is not told about a failure, so its term menu keeps its previous
                // contents.
                super.onFailure(statusCode, content, error);
            }
        });
    }

    /**
     * Returns this so the call can be chained onto the constructor; it sets the view that the drop
     * and comment-check requests report to.
     */
    public ExtendStuMineListPresenter bindExitView(ActionLessonView mActionLessonView) {
        this.nActionLessonView = mActionLessonView;
        return this;
    }

    /**
     * Sends the current user id, the lesson's chooseType as courseType, and the lesson id as
     * classId.
     */
    public void exitLessonByNet(StudentLession item) {
        final String url = ExtendClassAPI.EXTEND_STUDENT_DROPCLASS;
        AbRequestParams params = new AbRequestParams();
        params.put("userId", UserInfoDetail.getOwnUserId() + "");
        params.put("courseType", String.valueOf(item.chooseType));
        params.put("classId", item.id);
        String cookie = new DBSharedPreferences(nActionLessonView.getContext()).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(nActionLessonView.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jmap = new JSONObject(content);
                    int code = jmap.getInt("code");
                    // The outcome comes from the JSON "code" field, not the HTTP status: 200 means
                    // dropped, any other code shows the server's "mesg" text, and a missing key or
                    // bad JSON shows "error".
                    if (200 == code) {
                        nActionLessonView.showSuccuss();
                    } else {
                        nActionLessonView.showError(jmap.getString("mesg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    nActionLessonView.showError("error");
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                nActionLessonView.showProgress();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                nActionLessonView.showError(content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                nActionLessonView.hiddenProgress();
            }
        });
    }


    /**
     * Only opens the confirmation dialog with courseType 0; the drop request is sent later through
     * exitLessonByNet.
     */
    @Override
    public void showExitLessonView(StudentLession item) {
        nActionLessonView.showAletView(item, 0);
    }

    @Override
    public void watchEvaluated(StudentLession item) {
        // Opens the evaluation screen for this lesson, passing the lesson id as a string extra
        // named classId.
        Intent intent = new Intent(extendStuMineLessonsView.getContext(), ExtendTeacherLessonActivity.ExtendStuEvaluatedAty.class);
        intent.putExtra("classId", item.id + "");
        extendStuMineLessonsView.getContext().startActivity(intent);
    }

    @Override
    public void commmentCourse(StudentLession item) {
        checkCommented(item);
    }

    /**
     * Asks the server whether the lesson can be commented on, using the lesson id as oid; progress
     * and the result go to the fragment, but the Context comes from nActionLessonView.
     */
    public void checkCommented(final StudentLession item) {
        final String url = ExtendClassAPI.EXTEND_CCOMENTCHECK_ISCOMMENDED;
        AbRequestParams params = new AbRequestParams();
        params.put("oid", item.id);
        String cookie = new DBSharedPreferences(nActionLessonView.getContext()).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(nActionLessonView.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    HttpStateModels getCode = JSON.parseObject(content, HttpStateModels.class);
                    // The code is compared as a string, so a null code falls to the else branch; a
                    // null parse result throws inside the try and is reported as "error".
                    if ("200".equals(getCode.code)) {
                        frament.showCanCommented(item.id);
                    } else {
                        frament.showCounotComented("error");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    frament.showCounotComented("error");
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                frament.showProgress();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // On an HTTP failure the raw response body goes to the fragment as the reason.
                frament.showCounotComented(content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                frament.hiddenProgress();
            }
        });
    }

}
