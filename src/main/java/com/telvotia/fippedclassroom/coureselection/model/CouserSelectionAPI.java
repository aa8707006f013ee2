/*
 * Collects endpoint URLs, each built once at class load by appending a path to
 * Constant.SERVER_ADDRESS, plus default year and term labels. Most URLs end in '?' so a caller can
 * append query parameters directly. GET_TEACHER and GET_MANAGER_TEACHER resolve to the same path,
 * so both reach one endpoint.
 */
package com.telvotia.fippedclassroom.coureselection.model;

import com.telvotia.fippedclassroom.Constant;

/**
 * 选课接口
 */

public class CouserSelectionAPI {
    public static final String YRAR = "2017-2018学年";
    /**
     * Unlike YRAR this label is not final, so it can be reassigned at runtime and every later
     * reader sees the new value.
     */
    public static String TREM = "2017-2018学年第一学期";
    // 获取周课表时间
    public static final String GET_CLASSTIME_TABLE = Constant.SERVER_ADDRESS + "/zouban/kebiao/getClassTimeTable.do?";
    // 获取年级列表
    public static final String GET_GRADE_LIST = Constant.SERVER_ADDRESS + "/zouban/common/getGradeList.do?";
    //教师获取对应的班级列表
    public static final String GET_GRADE_CLASS_LIST = Constant.SERVER_ADDRESS + "/myschool/classlist.do?";

    /**
     * Current-term endpoint; its trailing '?' lets query parameters follow directly.
     */
    public static final String GET_TERMS_WEEKS_INFO = Constant.SERVER_ADDRESS + "/zouban/kebiao/getCurrTerm.do?";
    public static final String GET_WEEKS_INFO = Constant.SERVER_ADDRESS + "/paike/getWeekList.do?";
    // 获取学生课表
    public static final String GET_COURSESUDENT_TABLE = Constant.SERVER_ADDRESS + "/zouban/kebiao/getStudentTimeTable.do?";
    /**
     * Sits under a different base path from the zouban endpoints around it.
     */
    public static final String GET_MANAGER_SUTDENTNAMES = Constant.SERVER_ADDRESS + "/myclass/statstus.do?";
    // 获取其他老师
    public static final String GET_SUBJECTTEACHER = Constant.SERVER_ADDRESS + "/zouban/kebiao/getSubgjectTeacher.do?";
    // 获取经管老师
    public static final String GET_TEACHER = Constant.SERVER_ADDRESS + "/zouban/kebiao/getTeacherTimeTable.do?";
    // 经管老师
    public static final String GET_MANAGER_TEACHER = Constant.SERVER_ADDRESS + "/zouban/kebiao/getTeacherTimeTable.do?";
    // 老师端课表
    public static final String GET_STUDENTLIST = Constant.SERVER_ADDRESS + "/timetable/getStudentList.do";
    public static final String GET_STUDENTTIMETABLE =Constant.SERVER_ADDRESS + "/zouban/kebiao/getStudentCurrTimeTable.do?";
    public static final String GET_TEACHER_GRADE_LIST = Constant.SERVER_ADDRESS + "/timetable/getTeacherGradeList.do?";
    public static final String GET_XUANKE_RESULT = Constant.SERVER_ADDRESS + "/zouban/student/groupList.do?";
    /**
     * Ends without '?', like GET_STUDENTLIST, so any query string appended to it needs its own
     * separator.
     */
    public static final String GET_DETAILLIST = Constant.SERVER_ADDRESS+"/zouban/kebiao/getDetailList.do";
    public static final String GET_PHYSICALLIST = Constant.SERVER_ADDRESS+"/timetable/getPhysicalDetailList.do?";
    public static final String GET_DETAILHEAD = Constant.SERVER_ADDRESS + "/zouban/kebiao/getDetailHead.do?";
    //学生端获取选科结果
    public static final String GET_studentXK = Constant.SERVER_ADDRESS + "/zouban/student/chooseCourse.do?";

}
