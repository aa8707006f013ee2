/*
 * Student or parent section reply; classSubjectList starts empty, and SectionWrap turns each
 * Subject into a row.
 */
package com.telvotia.fippedclassroom.homework.model;

import com.telvotia.fippedclassroom.videocourse.model.Subject;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：作业模块学生接口
 */
public class StudentSection {
    public String classId;
    public List<Subject> classSubjectList = new ArrayList<>();
}
