/*
 * Extends the base request with a class id and an int type; toString also prints the inherited
 * year, term, gradeId and week.
 */
package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 课表请求
 */

public class CourseRequestBody extends  CouserBaseRequestBody{

    public String classId;
    public int type;

    @Override
    public String toString() {
        return "CourseRequestBody{" +
                "year='" + year + '\'' +
                ", term='" + term + '\'' +
                ", gradeId='" + gradeId + '\'' +
                ", classId='" + classId + '\'' +
                ", type=" + type +
               ", week=" + week +

                '}';
    }
}
