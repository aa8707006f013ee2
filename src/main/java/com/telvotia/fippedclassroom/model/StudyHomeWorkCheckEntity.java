/*
 * Plain public-field record with no accessors; every field is null until filled in.
 */
package com.telvotia.fippedclassroom.model;

/**
 * 一个学生的作业提交情况：姓名、头像、班级，time 为提交时间（未交时为空）
 */
public class StudyHomeWorkCheckEntity {
    public String id;
    public String name;
    public String avatar;
    public String className;
    public String time;
}
