/*
 * Adds a studentId to the base request fields; toString prints only studentId, not the inherited
 * ones.
 */
package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 仅仅针对学生请求
 */

public class CouserStudentRequstBody extends  CouserBaseRequestBody{
    public String studentId;

    @Override
    public String toString() {
        return "CouserStudentRequstBody{" +
                "studentId='" + studentId + '\'' +
                '}';
    }
}
