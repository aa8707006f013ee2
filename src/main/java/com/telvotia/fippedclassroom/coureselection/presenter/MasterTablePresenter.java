/*
 * Sends the administrator's timetable and menu requests and hands each parsed reply to the view
 * passed in with that call. Each public method reads the login cookie from FLApplication.dbsp, and
 * some also read the stored "yearandtrem" value. It then posts through AbHttpUtil and parses the
 * JSON reply with fastjson inside the listener. The grade, class, student and subject-teacher
 * lists feed the menu views, so a grade id from the grade list comes before a class or teacher
 * query. The three timetable methods turn the reply into a CourseTableEntity whose course list the
 * ClassTimeTableView draws, and no state is kept between calls.
 */
package com.telvotia.fippedclassroom.coureselection.presenter;

import android.text.TextUtils;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.coureselection.model.ClassEvent;
import com.telvotia.fippedclassroom.coureselection.model.Course;
import com.telvotia.fippedclassroom.coureselection.model.CourseRequestBody;
import com.telvotia.fippedclassroom.coureselection.model.CourseTableEntity;
import com.telvotia.fippedclassroom.coureselection.model.CouserSelectionAPI;
import com.telvotia.fippedclassroom.coureselection.model.CouserStudentRequstBody;
import com.telvotia.fippedclassroom.coureselection.model.EventCouse;
import com.telvotia.fippedclassroom.coureselection.model.GradeClassDTO;
import com.telvotia.fippedclassroom.coureselection.model.GradeItem;
import com.telvotia.fippedclassroom.coureselection.model.GradeResponse;
import com.telvotia.fippedclassroom.coureselection.model.MTeacherRequstBody;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.coureselection.model.PointEvent;
import com.telvotia.fippedclassroom.coureselection.model.StuModel;
import com.telvotia.fippedclassroom.coureselection.model.StudentModel;
import com.telvotia.fippedclassroom.coureselection.model.SubjectTeacher;
import com.telvotia.fippedclassroom.coureselection.view.ClassTimeTableView;
import com.telvotia.fippedclassroom.coureselection.view.MenuClassView;
import com.telvotia.fippedclassroom.coureselection.view.MenuGradeView;
import com.telvotia.fippedclassroom.coureselection.view.MenuStudentView;
import com.telvotia.fippedclassroom.coureselection.view.SubjectCourseView;

import java.util.ArrayList;
import java.util.List;

public class MasterTablePresenter extends BaseTablePresenter {

    private static final String TAG = "MasterTablePresenter";


    /**
     * 获取课程表信息
     * 包含 节数,星期数,课程
     *
     * @param courseRequestBody    存有课程的信息
     */
    public  void getClassTimeTable(final CourseRequestBody courseRequestBody, final ClassTimeTableView mClassTimeTableView){

        // A missing grade or class id, or a week of 0, stops the call before any request and shows
        // the "no published timetable this week" message. A week of 0 is therefore treated as no
        // week chosen.
        if (TextUtils.isEmpty(courseRequestBody.gradeId)||TextUtils.isEmpty(courseRequestBody.classId)||courseRequestBody.week==0){
            mClassTimeTableView.showError("这一周，未找到已经发布课表~");
            return;
        }
        // If no term is stored, the method returns without calling the view, so the view keeps
        // whatever it last showed and no progress indicator appears.
        String yearandtrem = FLApplication.dbsp.getString("yearandtrem");

        if(TextUtils.isEmpty(yearandtrem)){
            return;
        }

        // Precondition: the stored term must be at least 11 characters long, or substring throws
        // before the request is built; this is not caught here. The year is those first 11
        // characters, while the full stored string is sent as the term.
        final String year =yearandtrem.substring(0,11);
        AbRequestParams params =new AbRequestParams();
        params.put("year", year);
        params.put("term", yearandtrem);
        params.put("gradeId", courseRequestBody.gradeId);
        params.put("classId", courseRequestBody.classId);
        // The int fields type and week are sent as decimal strings, so week 3 goes out as "3".
        params.put("type", String.valueOf(courseRequestBody.type));
        params.put("week",String.valueOf(courseRequestBody.week));
        String cookie = FLApplication.dbsp.getLocCookies();
        // The Cookie header is added only when a cookie is stored; without one the request is
        // still sent, just without the header.
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        // The listener shows progress in onStart and hides it in onFinish, and every outcome
        // between them, whether parse error or network failure, ends in showTableInfo or showError
        // on the same view.
        AbHttpUtil.getInstance(mClassTimeTableView.getContext()).post(CouserSelectionAPI.GET_CLASSTIME_TABLE, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // If the reply lacks conf or conf.days, the next lines throw a
                    // NullPointerException, which the catch below turns into the no-timetable
                    // message.
                    CourseTableEntity tableEntity =JSON.parseObject(content,CourseTableEntity.class);
                    tableEntity.classCount= tableEntity.conf.classCount;
                    // The number of day columns is the length of the days array, so a reply
                    // listing five day labels gives weekdays = 5.
                    tableEntity.weekdays=tableEntity.conf.days.length;
                    tableEntity.classTime=tableEntity.conf.classTime;
                    //课程安排
                    List<ClassEvent> classEvents = tableEntity.conf.classEventList;
                    if(classEvents !=null){
                        // Each class event becomes one Course cell at (x, y) with type 6 and is
                        // appended after the courses already parsed into tableEntity.course. If
                        // the reply has no course list, the add throws and is caught below.
                        for(ClassEvent classEvent:classEvents){
                            Course cor = new Course();
                            cor.xIndex = classEvent.x;
                            cor.yIndex = classEvent.y;
                            cor.courseId = classEvent.id;
                            cor.className = classEvent.name;
                            cor.type = 6;
                            tableEntity.course.add(cor);
                        }
                    }
                   //开始展示数据
                    mClassTimeTableView.showTableInfo(tableEntity);
                } catch (Exception e) {
                    // The catch also covers exceptions thrown inside showTableInfo, so a drawing
                    // failure is reported to the user as a missing timetable.
                    e.printStackTrace();
                    mClassTimeTableView.showError("这一周,未找到已经发布课表~");
                }
            }
            @Override
            public void onStart() {
                super.onStart();
                if(mClassTimeTableView!=null){
                    mClassTimeTableView.showProgress();
                }

            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                if(mClassTimeTableView!=null){
                    mClassTimeTableView.showError("这一周,未找到已经发布课表~");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if(mClassTimeTableView!=null){
                    mClassTimeTableView.hiddenProgress();
                }
            }
        });
    }

    /**
     * 获取年级信息
     * @param menuGradeView
     */
    public   void getGradeList(final MenuGradeView menuGradeView){
        // The grade list needs no parameters, and only the cookie header is sent.
        AbRequestParams params = new AbRequestParams();
        String url = CouserSelectionAPI.GET_GRADE_LIST;
        String cookie = FLApplication.dbsp.getLocCookies();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(menuGradeView.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try{
                    // A reply without gradeList shows an empty menu rather than an error, because
                    // result stays empty and is still passed to showList.
                    GradeResponse mGradeResponse = JSONObject.parseObject(content, GradeResponse.class);
                    List<GradeItem> gradeList = mGradeResponse.gradeList;
                    List<MenuDTO> result = new ArrayList<>();
                    if(gradeList!=null){
                        // Only id and name are copied into each MenuDTO, so the menu knows nothing
                        // else about a grade.
                        for(GradeItem gradeItem:gradeList){
                            MenuDTO menuDTO = new MenuDTO();
                            menuDTO.id = gradeItem.id;
                            menuDTO.name= gradeItem.name;
                            result.add(menuDTO);
                        }
                    }
                    menuGradeView.showList(result);
                }catch (Exception e){
                    e.printStackTrace();
                    menuGradeView.showError("加载年级数据失败");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                menuGradeView.showError("加载年级数据失败");
            }
        });


    }

    //获取某个年级的班级列表
    public   void getGradeClassList(final String gradeId, final MenuClassView menuClassView){
        AbRequestParams params = new AbRequestParams();
        String  url = CouserSelectionAPI.GET_GRADE_CLASS_LIST ;
        // The key here is the lowercase "gradeid", unlike the "gradeId" key used by the other
        // requests in this class.
        params.put("gradeid", gradeId);
        String cookie = FLApplication.dbsp.getLocCookies();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(menuClassView.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try{
                    GradeClassDTO gradeClassDTO =JSONObject.parseObject(content, GradeClassDTO.class);
                    // The rows list is passed to the view as parsed, without conversion or a null
                    // check.
                    menuClassView.showList(gradeClassDTO.rows);
                }catch (Exception e){
                    e.printStackTrace();
                    menuClassView.showError("加载班级数据失败");
                }
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                menuClassView.showError("加载班级数据失败");

            }
        });
    }



    //获取学生的课程表
    public   void getCourseStudentTable(final CouserStudentRequstBody couserStudentRequstBody, final ClassTimeTableView mClassTimeTableView){


        // Unlike getClassTimeTable, this method does not check the student id or the week before
        // sending.
        String yearandtrem = FLApplication.dbsp.getString("yearandtrem");

        if(TextUtils.isEmpty(yearandtrem)){
            return;
        }

        // This uses the same 11-character year rule as getClassTimeTable, so a stored term shorter
        // than 11 characters throws here.
        String year =yearandtrem.substring(0,11);
        AbRequestParams params =new AbRequestParams();
        params.put("year", year);
        params.put("term", yearandtrem);
        params.put("studentId",couserStudentRequstBody.studentId);
        params.put("week", String.valueOf(couserStudentRequstBody.week));
        String cookie = FLApplication.dbsp.getLocCookies();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }

        AbHttpUtil.getInstance(mClassTimeTableView.getContext()).post(CouserSelectionAPI.GET_COURSESUDENT_TABLE, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {

                    // The reply is turned into table fields in the same way as getClassTimeTable;
                    // a missing conf or days array ends in the catch below.
                    CourseTableEntity tableEntity =JSON.parseObject(content,CourseTableEntity.class);

                    //赋值
                    tableEntity.classCount= tableEntity.conf.classCount;
                    tableEntity.weekdays=tableEntity.conf.days.length;
                    tableEntity.classTime=tableEntity.conf.classTime;
                    //课程
                    List<ClassEvent> classEvents = tableEntity.conf.classEventList;
                    if(classEvents !=null){
                        // As in the class timetable, each event becomes a Course cell at (x, y),
                        // first given type 6.
                        for(ClassEvent classEvent:classEvents){
                            Course cor = new Course();
                            cor.xIndex = classEvent.x;
                            cor.yIndex = classEvent.y;
                            cor.courseId = classEvent.id;
                            cor.className = classEvent.name;
                            cor.type =6;
                            tableEntity.course.add(cor);
                        }
                    }

                    //banjitype
                    for(Course cor:tableEntity.course){
                        cor.type = 2;
                    }
                    mClassTimeTableView.showTableInfo(tableEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                    mClassTimeTableView.showError("这一周,未找到已经发布课表~");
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
                mClassTimeTableView.showError("这一周,未找到已经发布课表~");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mClassTimeTableView.hiddenProgress();
            }
        });
    }


    //获取该班级学生Names
    public   void getStudentNames(String classid, final MenuStudentView mMenuStudentView){
        // The request carries only the class id and the cookie.
        String url = CouserSelectionAPI.GET_MANAGER_SUTDENTNAMES;
        AbRequestParams params = new AbRequestParams();
        params.put("classId", classid);
        String cookie = FLApplication.dbsp.getLocCookies();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(mMenuStudentView.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try{
                    StudentModel student = JSON.parseObject(content, StudentModel.class);
                    List<StuModel> lists =  student.totalList;
                    List<MenuDTO> menus =new ArrayList<>();
                    // If totalList is absent, this loop throws and the catch shows the
                    // parse-failed message. getGradeList shows an empty menu in that case instead.
                    for (StuModel stu:lists){
                        MenuDTO menu =new MenuDTO();
                        // The menu id is the student id, which the student timetable request later
                        // takes as studentId.
                        menu.id =stu.studentId;
                        menu.name=stu.userName;
                        menus.add(menu);
                    }
                    mMenuStudentView.showList(menus);
                }catch (Exception e){
                    e.printStackTrace();
                    mMenuStudentView.showError("数据解析失败");
                }
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                mMenuStudentView.showError("数据解析失败");
            }
        });
    }


    //管理员  获取学科老师
    public   void getSubjectTeacher(final String gradId, final SubjectCourseView mSubjectCourseView){
        // Nothing is asked before a grade is known; the grade list asks again once it arrives.
        if (TextUtils.isEmpty(gradId)) return;
        AbRequestParams params = new AbRequestParams();
        String cookie = FLApplication.dbsp.getLocCookies();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        // term and gradeId travel in the URL query string, and params carries only the Cookie
        // header. The term is the year part of the stored term, with fixed text when none is stored.
        String yearandtrem = FLApplication.dbsp.getString("yearandtrem");
        String term = (yearandtrem != null && yearandtrem.length() >= 11) ? yearandtrem.substring(0,11) : "2016-2017学年";
        // term and gradeId are appended directly after the constant, so the constant must already
        // end in a character that lets "term=" follow.
        AbHttpUtil.getInstance(mSubjectCourseView.getContext()).post(CouserSelectionAPI.GET_SUBJECTTEACHER+"term="+term+"&"+"gradeId="+gradId, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try{
                    // 返回list 数据
                    List<SubjectTeacher> lists = JSON.parseArray(content, SubjectTeacher.class);
                    mSubjectCourseView.showMapList(lists);
                }catch (Exception e){
                    e.printStackTrace();
                    mSubjectCourseView.showError("数据解析失败");
                }

            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                mSubjectCourseView.showError("数据解析失败");
            }
        });
    }
    //////管理员获取老师的课程表
    public   void  getTeacherTable(final MTeacherRequstBody mTeacherRequstBody, final ClassTimeTableView mClassTimeTableView){
        AbRequestParams params =new AbRequestParams();
        //动态获取allterm
        String yearandtrem = FLApplication.dbsp.getString("yearandtrem");

        if(TextUtils.isEmpty(yearandtrem)||TextUtils.isEmpty(mTeacherRequstBody.teacherId)){
            return;
        }

        // This uses the same 11-character year rule as getClassTimeTable. Until a teacher is
        // chosen nothing is sent; no week or grade check is made.
        String year =yearandtrem.substring(0,11);
        //拼接url
        String URL =CouserSelectionAPI.GET_MANAGER_TEACHER+"year="+year+"&term="+yearandtrem +"&gradeId="+mTeacherRequstBody.gradeId
                +"&teacherId="+mTeacherRequstBody.teacherId+"&week="+mTeacherRequstBody.week;
        String cookie = FLApplication.dbsp.getLocCookies();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(mClassTimeTableView.getContext()).post(URL, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    CourseTableEntity tableEntity =JSON.parseObject(content,CourseTableEntity.class);
                    //赋值
                    tableEntity.classCount= tableEntity.conf.classCount;
                    tableEntity.weekdays=tableEntity.conf.days.length;
                    tableEntity.classTime=tableEntity.conf.classTime;
                    //课程
                    List<EventCouse> eventCouses = tableEntity.eventList;
                    if(eventCouses !=null){
                        for(EventCouse mEventCouse:eventCouses){
                            List<PointEvent> pointList = mEventCouse.pointList;
                            // A null pointList throws here, and the catch below handles it.
                            for(PointEvent mPointEvent : pointList){
                                Course mCourse =new Course();
                                mCourse.xIndex = mPointEvent.x;
                                mCourse.yIndex = mPointEvent.y;
                                mCourse.courseId = mEventCouse.id;
                                //固定课程名称
                                mCourse.className = mEventCouse.name;
                                mCourse.type=6;
                                tableEntity.course.add(mCourse);
                            }
                        }
                    }

                    mClassTimeTableView.showTableInfo(tableEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse error, this method passes null to showTableInfo instead of
                    // showing an error, so the view must accept a null table.
                    mClassTimeTableView.showTableInfo(null);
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
                // A network failure, by contrast, shows the no-timetable message as the other
                // timetable methods do.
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
