/*
 * Holds three string ids naming one student and their grade and class. CommitBadgeBean carries a
 * list of these, and toString prints all three.
 */
package com.telvotia.fippedclassroom.badge.model;

public class BadgeStudentModule {
    public String studentId;
    public String gradeId;
    public String classId;


    @Override
    public String toString() {
        return "BadgeStudentModule{" +
                "studentId='" + studentId + '\'' +
                ", gradeId='" + gradeId + '\'' +
                ", classId='" + classId + '\'' +
                '}';
    }
}
