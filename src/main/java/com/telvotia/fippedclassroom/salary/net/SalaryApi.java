/*
 * Holds the server endpoint URLs for the salary features. Each one is built by appending a path
 * under /appsalary/ to Constant.SERVER_ADDRESS. Each ends with a question mark. The concatenation
 * runs once, when the class is first initialized, so each URL keeps whatever
 * Constant.SERVER_ADDRESS held at that moment. The presenters pass these strings to
 * AbHttpUtil.post along with separate request parameters.
 */
package com.telvotia.fippedclassroom.salary.net;

import com.telvotia.fippedclassroom.Constant;

public class SalaryApi {
    /**
     * 项目列表
     */
    public static String SALARY_PROJECT_LIST = Constant.SERVER_ADDRESS + "/appsalary/projectList.do?";
    /**
     * 个人工资信息列表
     */
    public static String SALARY_TABLE_LIST = Constant.SERVER_ADDRESS + "/appsalary/getSalaryList.do?";

    /**
     * 年份列表
     */
    public static String SALARY_YEAR_LIST = Constant.SERVER_ADDRESS + "/appsalary/getYearList.do?";
    /**
     * 月份列表
     */
    public static String SALARY_TIME_LIST = Constant.SERVER_ADDRESS + "/appsalary/getSalaryTimes.do?";

    /*
    * 项目名
    * */
    public static String SALARY_PROJECT_NAMES = Constant.SERVER_ADDRESS + "/appsalary/getItermList.do?";

    /*
    * 删除项目
    * */
    public static String SALARY_DELETE_PROJECT = Constant.SERVER_ADDRESS + "/appsalary/deleteProject.do?";

    /*
    * 修改项目名
    * */
    public static String SALARY_UPDATE_PROJECT = Constant.SERVER_ADDRESS + "/appsalary/updateProject.do?";

    /*
    * 添加项目
    * */
    public static String SALARY_ADD_PROJECT = Constant.SERVER_ADDRESS + "/appsalary/addProject.do?";
    /*
    * 获取个人信息明细
    * */
    public static String SALARY_PERSON_DETAIL = Constant.SERVER_ADDRESS + "/appsalary/getSelfDetail.do?";

    /*
    * 获取个人信息列表
    * */
    public static String SALARY_PERSON_LIST= Constant.SERVER_ADDRESS + "/appsalary/loadSalary.do?";


}
