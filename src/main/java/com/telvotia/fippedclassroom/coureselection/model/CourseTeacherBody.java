/*
 * Request body with a studentId and a week; studentId starts as an empty string and week as zero.
 */
package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 获取教师课表请求
 */

public class CourseTeacherBody{
    public String studentId="";
    public int week;

    @Override
    public String toString() {
        return "CourseTeacherBody{" +
                "studentId='" + studentId + '\'' +
                ", week=" + week +
                '}';
    }
}
