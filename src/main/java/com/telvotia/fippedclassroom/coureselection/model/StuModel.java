/*
 * Holds one student's id and user name; StudentModel gathers these in totalList.
 */
package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 学生
 */

public class StuModel {
    public String studentId;
    public String userName;

    @Override
    public String toString() {
        return "StuModel{" +
                "studentId='" + studentId + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
