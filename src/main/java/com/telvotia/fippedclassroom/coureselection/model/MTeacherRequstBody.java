/*
 * Adds a teacherId to the base request; toString prints the inherited week, year, term and gradeId
 * followed by teacherId.
 */
package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 经管老师课表请求
 */

public class MTeacherRequstBody extends  CouserBaseRequestBody{
    public String teacherId;

    @Override
    public String toString() {
        return "CouserBaseRequestBody{" +
                "week=" + week +
                ", year='" + year + '\'' +
                ", term='" + term + '\'' +
                ", gradeId='" + gradeId + '\'' +
                "teacherId='" + teacherId + '\'' +
                '}';
    }
}
