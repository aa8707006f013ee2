package com.telvotia.fippedclassroom.extendclass.net;

import com.telvotia.fippedclassroom.Constant;

/**
 * 兴趣课堂网络请求
 */
public class ExtendClassAPI {
	
    /*-----------------------------------------教师端---------------------------------------------------*/
    /**
     * 教师端兴趣课堂主页
     */
    public static String EXTEND_TEACHER_MAIN = Constant.SERVER_ADDRESS  + "/myclass/interestclass.do?";
    
    /**
     * 教师端兴趣课堂:新增兴趣课程
     */
    public static String EXTEND_TEACHER_ADDLESSON = Constant.SERVER_ADDRESS  + "/myclass/appAddLesson.do?";
    
    /**
     * 教师端兴趣课堂:课时列表
     */
    public static String EXTEND_TEACHER_LESSONTIMES = Constant.SERVER_ADDRESS  + "/myclass/lead2lsForApp.do?";
    
    /**
     * 教师端兴趣课堂:删除课时列表
     */
    public static String EXTEND_TEACHER_DELLESSONTIME = Constant.SERVER_ADDRESS  + "/myclass/removeLesson.do?";
    
    /**
     * 教师端兴趣课堂:编辑课时名称
     */
    public static String EXTEND_TEACHER_EDTLESSON = Constant.SERVER_ADDRESS  + "/myclass/editLessonName.do?";
    
    /**
     * 教师端兴趣课堂:选课学生列表
     */
    public static String EXTEND_TEACHER_STUDENTLIST = Constant.SERVER_ADDRESS  + "/myclass/intereststat.do?";
    
    /**
     * 教师端兴趣课堂:学生详情
     */
    public static String EXTEND_TEACHER_STDETAIL = Constant.SERVER_ADDRESS  + "/myclass/stuLessonsForApp.do?";
    
    /**
     * 教师端兴趣课堂:课程点评详情
     */
    public static String EXTEND_LESSON_DETAIL = Constant.SERVER_ADDRESS  + "/myclass/addlessonForApp.do?";
    
    /**
     * 教师端兴趣课堂:课程点评图片上传
     */
    public static String EXTEND_LESSON_ADDIMG = Constant.SERVER_ADDRESS  + "/myclass/upload/lessonResultPicture.do?";
    
    /**
     * 教师端兴趣课堂:课程点评添加
     */
    public static String EXTEND_LESSON_ADD = Constant.SERVER_ADDRESS  + "/myclass/saveLessonScore.do?";
    
    /**
     * 教师端兴趣课堂:课程总评列表
     */
    public static String EXTEND_GENERAL_LIST = Constant.SERVER_ADDRESS + "/myclass/finalcommentForApp.do?";
    /**
     * 教师端兴趣课堂:课程总评更新
     */
    public static  String EXTEND_GENERAL_UPDATE = Constant.SERVER_ADDRESS  + "/myclass/saveMultiTranscripts.do?";
    /**
     * 教师端兴趣课堂:总评添加图片
     */
    public static String EXTEND_GENERAL_ADDPIC = Constant.SERVER_ADDRESS  + "/myclass/upload/lessonResultPic.do?";
    /*-----------------------------------------学生端---------------------------------------------------*/
    
    /**
     * 学生兴趣课堂:课程列表
     */
    public static String EXTEND_STUDENT_LESSON_LIST = Constant.SERVER_ADDRESS  + "/myclass/interestclassofschool.do?";
    
    /**
     * 学生兴趣课堂:我的课程
     */
    public static String EXTEND_STUDENT_MYLESSON = Constant.SERVER_ADDRESS  + "/myclass/stuinterestclass.do?";
    
    /**
     * 学生兴趣课堂:我的课程:总评列表
     */
    public static String EXTEND_STUDENT_MYGENERAL_REMARK = Constant.SERVER_ADDRESS  + "/myclass/getClassTranscript.do?";
    
    /**
     * 学生兴趣课堂:课程点评列表
     */
    public static String EXTEND_STUDENT_DAYREMARK = Constant.SERVER_ADDRESS  + "/myclass/getLessonScore.do?";
    
    /**
     * 学生兴趣课堂:兴趣课堂申请
     */
    public static String EXTEND_STUDENT_APPLY = Constant.SERVER_ADDRESS  + "/myclass/addStuToInterestClass.do?";
    
    /**
     * 学生兴趣课堂:兴趣课堂退课
     */
    public static String EXTEND_STUDENT_DROPCLASS = Constant.SERVER_ADDRESS  + "/myclass/removeStuFromInterestClass.do?";
    

    /**
     * 学生兴趣课堂：点评评课是否完成
     */
    public static String EXTEND_CCOMENTCHECK_ISCOMMENDED = Constant.SERVER_ADDRESS  + "/ccomment/checkIsCommended.do?";
    
    /**
     * 兴趣课分类
     */
    public static String EXTEND_GRADEAndCATETORY = Constant.SERVER_ADDRESS  + "myclass/getGradeAndCategory.do?";
    
    /**
     * 兴趣课上课日期
     */
    public static String EXTEND_GRADE_TERMS = Constant.SERVER_ADDRESS  + "interestClassTerms/terms.do";
    
    /**
     * 获取评课指标
     */
    public static String EXTEND_COMMENTED_KPI = Constant.SERVER_ADDRESS  + "ccomment/kpi.do?";
    
    /**
     * 评课入口
     */
    public static String EXTEND_COMMENTED_ADD = Constant.SERVER_ADDRESS  + "ccomment/mobile/add.do?";
    
    /**
     * 评课结果
     */
    public static String EXTEND_COMMENTED_RESULT = Constant.SERVER_ADDRESS  + "/ccomment/view/result.do?";
    
}
