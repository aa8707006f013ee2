/*
 * Exam point option with a string id, a name and int grade, school and subject codes.
 */
package com.telvotia.fippedclassroom.videocourse.model;

public class ExamPointEntity {
    public String id;

    public int gradeId;
    public int gradeType;
    public int schoolType;
    public int subjectType;

    public String name;
}
