/*
 * Holds a set of subject groups with its own id, schoolId, year and gradeId, plus SubjectGroupDTO
 * entries; SelectCourseResultResponse carries it as groupList.
 */
package com.telvotia.fippedclassroom.coureselection.model;

import java.util.List;

/**
 * 选课列表
 */

public class SelectCouseCotent {
   public String id;
   public String schoolId;
   public String year;
   public String gradeId;
    public List<SubjectGroupDTO> subjectGroupDTOs;

    @Override
    public String toString() {
        return "SelectCouseCotent{" +
                "id='" + id + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", year='" + year + '\'' +
                ", gradeId='" + gradeId + '\'' +
                ", subjectGroupDTOs=" + subjectGroupDTOs +
                '}';
    }
}
