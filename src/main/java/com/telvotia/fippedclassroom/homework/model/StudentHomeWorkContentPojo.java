/*
 * A plain page holder; rows starts as an empty list, so it is not null unless something assigns
 * null.
 */
package com.telvotia.fippedclassroom.homework.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业提交列表：rows 为本页的学生提交，submitStu/totalStu 为已交人数/总人数
 */
public class StudentHomeWorkContentPojo {
    public int total;
    public List<StudentHomeWorkContent> rows = new ArrayList<>();
    public int submitStu;
    public int totalStu;
}
