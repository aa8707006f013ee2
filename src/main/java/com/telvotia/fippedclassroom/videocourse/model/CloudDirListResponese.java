/*
 * Holds four lists of filter options: stages, exam points, grades and subjects. Each list starts
 * empty, so the getters return an empty list rather than null until a setter replaces it.
 */
package com.telvotia.fippedclassroom.videocourse.model;

import java.util.ArrayList;
import java.util.List;

public class CloudDirListResponese {
    public List<StageEntity> school = new ArrayList<>(); //学段
    public List<ExamPointEntity> type = new ArrayList<>(); // 考点
    public List<GradeEntity> grade = new ArrayList<>(); // 年级
    public List<SubjectEntity> subject = new ArrayList<>(); // 科目


    /**
     * Accessor names differ from the field names: this one reads school, and the others map to
     * type, grade and subject.
     */
    public List<StageEntity> getStyStionList() {
        return school;
    }

    /**
     * Stores the given reference itself, so passing null makes the matching getter return null.
     */
    public void setStyStionList(List<StageEntity> styStionList) {
        this.school = styStionList;
    }

    public List<ExamPointEntity> getExamPointList() {
        return type;
    }

    public void setExamPointList(List<ExamPointEntity> examPointList) {
        this.type = examPointList;
    }

    public List<GradeEntity> getGradeIdList() {
        return grade;
    }

    public void setGradeIdList(List<GradeEntity> gradeIdList) {
        this.grade = gradeIdList;
    }

    public List<SubjectEntity> getSubjectList() {
        return subject;
    }

    public void setSubjectList(List<SubjectEntity> subjectList) {
        this.subject = subjectList;
    }
}
