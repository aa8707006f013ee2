/*
 * Loads timetable and menu data for the course-selection screens and hands the results to view
 * callbacks. Each request copies stored cookies into a Cookie header and posts to a
 * CouserSelectionAPI endpoint through AbHttpUtil. The JSON reply is parsed with fastjson inside
 * the listener. The two timetable loaders copy grid sizes from conf onto the CourseTableEntity and
 * append event cells as extra Course entries of type 6 before calling showTableInfo. The teacher
 * table and grade list read the stored term string from FLApplication.dbsp and do nothing when it
 * is empty; getTypes builds its menu locally without a request.
 */
package com.telvotia.fippedclassroom.coureselection.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.coureselection.model.ClassEvent;
import com.telvotia.fippedclassroom.coureselection.model.Course;
import com.telvotia.fippedclassroom.coureselection.model.CourseTableEntity;
import com.telvotia.fippedclassroom.coureselection.model.CourseTeacherBody;
import com.telvotia.fippedclassroom.coureselection.model.CouserSelectionAPI;
import com.telvotia.fippedclassroom.coureselection.model.EventCouse;
import com.telvotia.fippedclassroom.coureselection.model.MTeacherRequstBody;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.coureselection.model.PointEvent;
import com.telvotia.fippedclassroom.coureselection.model.StudentListResponse;
import com.telvotia.fippedclassroom.coureselection.view.ClassTimeTableView;
import com.telvotia.fippedclassroom.coureselection.view.MenuCommonView;
import com.telvotia.fippedclassroom.coureselection.view.StudentMenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields except TAG. Every method builds its own params and listener, so calls share only
 * FLApplication.dbsp and the view object they are given.
 */
public class TeacherTablePresenter extends BaseTablePresenter {

    private static final String TAG = "TeacherTablePresenter";

    /**
     * Requests one week of a student's timetable by posting studentId and week, then shapes the
     * reply into a CourseTableEntity for showTableInfo. Progress is shown on start and hidden on
     * finish. A network failure and any exception while parsing both show the same no-timetable
     * message.
     */
    public void getStudentTimeTable(final CourseTeacherBody mBody, final ClassTimeTableView
            mClassTimeTableView) {
        AbRequestParams params = new AbRequestParams();
        params.put("studentId", mBody.studentId);
        params.put("week", String.valueOf(mBody.week));
        // When no cookies are stored, the request is sent without a Cookie header rather than with
        // an empty one.
        String cookies = FLApplication.dbsp.getLocCookies();
        if (cookies != null) {
            params.putHeader("Cookie", cookies);
        }
        AbHttpUtil.getInstance(mClassTimeTableView.getContext()).post(CouserSelectionAPI.GET_STUDENTTIMETABLE, params, new
                AbStringHttpResponseListener
                () {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    // 处理列表数据
                    CourseTableEntity module = JSON.parseObject(content, CourseTableEntity.class);
                    // Copies the grid size from conf onto the entity; a null reply or missing conf
                    // throws here and lands in the catch below. weekdays is the number of entries
                    // in conf.days, so five day entries give 5.
                    module.classCount = module.conf.classCount;
                    module.weekdays = module.conf.days.length;
                    module.classTime = module.conf.classTime;
                    // 将所有课程类型统一设为 2
                    for (Course c : module.course) {
                        c.type = 2;
                    }
                    // 处理特殊课程
                    List<ClassEvent> classEventList = module.conf.classEventList;
                    // Each ClassEvent becomes one extra cell at its (x, y) with type 6. Events are
                    // appended after the loop above, so they keep type 6 while regular courses
                    // stay at 2. With no event list, only regular courses are shown.
                    if (classEventList != null) {
                        for (ClassEvent event : classEventList) {
                            Course cor = new Course();
                            cor.xIndex = (event.x);
                            cor.yIndex = (event.y);
                            cor.courseId = event.id;
                            cor.className = event.name;
                            cor.type = 6;
                            module.course.add(cor);
                        }
                    }
                    mClassTimeTableView.showTableInfo(module);
                } catch (Exception e) {
                    e.printStackTrace();
                    mClassTimeTableView.showError("这一周，未找到已经发布课表~");
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                mClassTimeTableView.showProgress();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                mClassTimeTableView.showError("这一周，未找到已经发布课表~");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mClassTimeTableView.hiddenProgress();
            }
        });
    }

    /**
     * Posts with only the Cookie header and passes the parsed StudentListResponse to
     * showStudentList. No progress callbacks are overridden here. Parse exceptions and network
     * failures both report the same error text.
     */
    public void getStudentList(final StudentMenuView studentMenuView) {
        AbRequestParams params = new AbRequestParams();
        String cookies = FLApplication.dbsp.getLocCookies();
        if (cookies != null) {
            params.putHeader("Cookie", cookies);
        }
        AbHttpUtil.getInstance(studentMenuView.getContext()).post(CouserSelectionAPI.GET_STUDENTLIST, params, new
                AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            StudentListResponse response = JSONObject.parseObject(content, StudentListResponse.class);
                            Log.d(TAG, "onSuccess: response" + response);
                            studentMenuView.showStudentList(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            studentMenuView.showError("加载教师数据失败");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        super.onFailure(statusCode, content, error);
                        studentMenuView.showError("加载教师数据失败");
                    }
                });
    }

    /**
     * Builds a new list on each call with three fixed entries in display order, ids 3, 0 and 2. No
     * request is made and no view is involved.
     */
    public List<MenuDTO> getTypes() {
        List<MenuDTO> list = new ArrayList<>();
        MenuDTO dto = new MenuDTO();
        dto.id = "3";
        dto.name = "全部类型";
        list.add(dto);
        MenuDTO dto1 = new MenuDTO();
        dto1.id = "0";
        dto1.name = "走班";
        list.add(dto1);
        MenuDTO dto2 = new MenuDTO();
        dto2.id = "2";
        dto2.name = "非走班";
        list.add(dto2);
        return list;
    }

    /**
     * Only mBody.week is taken from the body; teacherId is always sent empty and gradeId as All.
     * Progress and error handling match getStudentTimeTable.
     */
    public void getTeacherTable(final MTeacherRequstBody mBody, final ClassTimeTableView mClassTimeTableView) {
        // The stored string under "yearandtrem" must be non-empty for anything to happen. When it
        // is empty, no request is sent and the view gets no callback at all, not even showError.
        String yearandterm = FLApplication.dbsp.getString("yearandtrem");
        if (!TextUtils.isEmpty(yearandterm)) {
            // Needs at least 11 characters, or substring throws before any request is made. The
            // first 11 characters go out as year and the whole string as term.
            String year = yearandterm.substring(0, 11);
            AbRequestParams params = new AbRequestParams();
            params.put("teacherId", "");
            params.put("week", String.valueOf(mBody.week));
            params.put("year", year);
            params.put("term", yearandterm);
            params.put("gradeId", "All");
            String cookies = FLApplication.dbsp.getLocCookies();
            if (cookies != null) {
                params.putHeader("Cookie", cookies);
            }
            AbHttpUtil.getInstance(mClassTimeTableView.getContext()).post(CouserSelectionAPI.GET_TEACHER, params, new
                    AbStringHttpResponseListener() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    try {

                        // 处理列表数据
                        CourseTableEntity module = JSON.parseObject(content, CourseTableEntity.class);
                        // Same grid-size copying as the student timetable. Unlike there, course
                        // types from the reply are kept as they arrive rather than forced to 2.
                        module.classCount = module.conf.classCount;
                        module.weekdays = module.conf.days.length;
                        module.classTime = module.conf.classTime;
                        // 处理特殊课程
                        List<EventCouse> classEventList = module.eventList;
                        if (classEventList != null) {
                            for (EventCouse event : classEventList) {
                                // A null pointList throws here and ends in the no-timetable error,
                                // so a reply whose events lack points shows no table.
                                for (PointEvent p : event.pointList) {
                                    Course cor = new Course();
                                    cor.xIndex = (p.x);
                                    cor.yIndex = (p.y);
                                    cor.courseId = event.id;
                                    cor.className = event.name;
                                    cor.type = 6;
                                    module.course.add(cor);
                                }
                            }
                        }
                        mClassTimeTableView.showTableInfo(module);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mClassTimeTableView.showError("这一周，未找到已经发布课表~");
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    mClassTimeTableView.showProgress();
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    super.onFailure(statusCode, content, error);
                    mClassTimeTableView.showError("这一周，未找到已经发布课表~");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    mClassTimeTableView.hiddenProgress();
                }
            });
        }
    }

    /**
     * Loads the grade menu for the stored year. It uses the same 11-character prefix and the same
     * empty-string guard as getTeacherTable, and it has no progress callbacks.
     */
    public void getTeacherGradeList(final MenuCommonView menuGradeView) {
        String yearandterm = FLApplication.dbsp.getString("yearandtrem");
        if (!TextUtils.isEmpty(yearandterm)) {
            String year = yearandterm.substring(0, 11);
            AbRequestParams params = new AbRequestParams();
            params.put("year", year);
            String cookies = FLApplication.dbsp.getLocCookies();
            if (cookies != null) {
                params.putHeader("Cookie", cookies);
            }
            AbHttpUtil.getInstance(menuGradeView.getContext()).post(CouserSelectionAPI.GET_TEACHER_GRADE_LIST, params, new
                    AbStringHttpResponseListener
                    () {
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    try {
                        // The reply must be a JSON array of MenuDTO. A parse error is
                        // printed and reported to the view.
                        List<MenuDTO> objects = JSONArray.parseArray(content, MenuDTO.class);
                        menuGradeView.showList(objects);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Both failure paths call showError with an empty reason, so the view gets
                        // no message text.
                        menuGradeView.showError("");
                    }
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    super.onFailure(statusCode, content, error);
                    menuGradeView.showError("");
                }

            });
        }
    }


}
