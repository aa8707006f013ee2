/*
 * Weekly schedule reply: the courses, plus public string arrays for periods, period times and
 * days.
 */
package com.telvotia.fippedclassroom.teachercourse.model.entity;

import com.telvotia.fippedclassroom.coureselection.model.Course;

import java.util.List;

/**
 * 一周的课表：课程、节次、每节的时间和上课的日子
 */
public class TeacherMyClassCouser {
    public List<Course> course;
    public String[] classCount;
    public String[] classTime;
    public String[] classDays;
}
