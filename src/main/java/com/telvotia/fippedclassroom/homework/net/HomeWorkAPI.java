/*
 * Relative endpoint paths for homework requests. Presenters prepend Constant.SERVER_ADDRESS by
 * plain string concatenation, so any leading slash or trailing "?" stays in the final URL exactly
 * as written.
 */
package com.telvotia.fippedclassroom.homework.net;

/**
 * 类描述：作业模块API
 */
public class HomeWorkAPI {
    /**
     * The section presenters choose between this teacher path and the student path below according
     * to the user's role.
     */
    public static String homework_teaSection = "homework/teacher/section.do";
    public static String homework_sstudentSection = "homework/student/section.do";
    public static String homework_teacherlist = "homework/teacher/list.do";
    public static String homework_studentlist ="homework/student/list.do";
    public static String homework_topDetail =  "homework/detail.do";
    public static String homework_submitList = "homework/submit/list.do";
    public static String homework_sumitliststudent = "homework/submit/list/mobile.do";
    public static String homework_submitdetail = "homework/submit/mobile.do";
    public static String homework_submit = "homework/submit.do?";
    public static String homework_reply = "homework/reply.do?";
    

    public static String homework_exerciseslist = "/exam/answer/stat/list/mobile.do?"; // 学情-作业-习题列表
    public static String getHomework_exercisesdetail= "/exam/item/answer/stat.do?";// 题目
    public static String homework_uploadvoice = "/homework/uploadvoice.do?"; // 上传作业语音文件
    /**
     * PubHomeWorkPresenter calls add first to get a homework id, then calls edit with that id.
     */
    public static String homework_add = "/homework/add.do?";// 发起新建作业请求
    public static String  homework_edit = "/homework/edit.do?"; //提交布置作业

    public static String homework_add_doc = "/lesson/ware/add.do?";

}
