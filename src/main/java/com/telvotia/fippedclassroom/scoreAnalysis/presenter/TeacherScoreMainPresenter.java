/*
 * Loads a teacher's class and exam menu: getClassList posts the userId with the saved cookie, then
 * turns the reply into a map from class name to TeacherExamListEntity for
 * TeacherScoreMainView.renderMenu. Every top-level key in the reply other than "code" is read as a
 * class name whose value holds classId, subjectId, subjectName and an examList of id and name
 * pairs. setTeacherScoreMainView must be called first, because the context for the cookie store
 * and the HTTP client comes from that view.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.scoreAnalysis.model.SubjectView;
import com.telvotia.fippedclassroom.scoreAnalysis.model.TeacherExamListEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.model.net.ScoreAnalysAPI;
import com.telvotia.fippedclassroom.scoreAnalysis.view.TeacherScoreMainView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherScoreMainPresenter implements IPresenter {
    private static String TAG = TeacherScoreMainPresenter.class.getSimpleName();
    private TeacherScoreMainView teacherScoreMainView;

    public static TeacherScoreMainPresenter newInstance() {
        TeacherScoreMainPresenter presenter = new TeacherScoreMainPresenter();
        return presenter;

    }

    public void setTeacherScoreMainView(TeacherScoreMainView teacherScoreMainView) {
        this.teacherScoreMainView = teacherScoreMainView;
    }

    /*获取班级考试菜单*/
    public void getClassList(String userId) {
        // A null userId sends no request and shows no error, so the view stays as it was.
        if (userId != null) {
            AbRequestParams params = new AbRequestParams();
            DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(teacherScoreMainView.getContext());
            String cookie = dbSharedPreferences.getString("cookie");
            if (cookie != null) {
                params.putHeader("Cookie", cookie);
            }
            params.put("userId", userId);
            // There is no onStart override, so no progress indicator is shown for this request.
            AbHttpUtil.getInstance(teacherScoreMainView.getContext()).post(ScoreAnalysAPI.TEACHER_SCORE_LIST, params, new AbStringHttpResponseListener() {

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    try {

                        JSONObject jsonObject = new JSONObject(content);
                        int code = jsonObject.getInt("code");
                        if (500 == code) {
                            teacherScoreMainView.showError("获取数据失败!");
                        } else {
                            // Each key other than "code" becomes one menu entry; e.g.
                            // {"code":200,"A":{"classId":"3","subjectId":"7","subjectName":"M","examList":[{"examId":"11","examName":"E"}]}}
                            // yields key "A" with one SubjectView of id "11" and name "E".
                            Iterator<String> stringIterator = jsonObject.keys();
                            // A HashMap keeps no key order, so the server's order of classes is
                            // not kept in what renderMenu receives.
                            HashMap<String, TeacherExamListEntity> hashMap = new HashMap<>();

                            while (stringIterator.hasNext()) {
                                String className = stringIterator.next();
                                if ("code".equals(className)) {
                                    continue;
                                }
                                // Every non-"code" value must be a JSON object with string
                                // classId, subjectId and subjectName fields and an examList array.
                                JSONObject object = (JSONObject) jsonObject.get(className);
                                TeacherExamListEntity examEntity = new TeacherExamListEntity();
                                String subjectName = (String) object.get("subjectName");
                                String classId = (String) object.get("classId");
                                String subjectId = (String) object.get("subjectId");
                                examEntity.classId = classId;
                                examEntity.subjectId = subjectId;
                                examEntity.subjectName = subjectName;
                                JSONArray jsonArray = (JSONArray) object.get("examList");
                                List<SubjectView> examViewList = new ArrayList<>();
                                // Each examList element must be an object with string examId and
                                // examName; an empty array gives the entry an empty exam list.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = (JSONObject) jsonArray.get(i);
                                    String id = (String) obj.get("examId");
                                    String name = (String) obj.get("examName");
                                    SubjectView subjectMenuItem = new SubjectView();
                                    subjectMenuItem.id = id;
                                    subjectMenuItem.name = name;
                                    examViewList.add(subjectMenuItem);
                                }
                                examEntity.examViewList = examViewList;
                                hashMap.put(className, examEntity);

                            }
                            teacherScoreMainView.renderMenu(hashMap);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A JSONException, such as a reply that is not JSON or has no "code", is
                        // reported with an empty message.
                        teacherScoreMainView.showError("");
                    }
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    super.onFailure(statusCode, content, error);
                    // The raw response body is passed on as the error text, so the message shown
                    // is whatever the server or client library returned.
                    teacherScoreMainView.showError(content);

                }
            }

            );

        }
    }

    /**
     * The lifecycle hooks do nothing, so a pending menu request still calls renderMenu or
     * showError afterwards.
     */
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
