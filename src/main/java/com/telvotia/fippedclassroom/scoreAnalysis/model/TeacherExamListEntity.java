/*
 * Serializable record linking a subject id, a subject name and a class id to a list of SubjectView
 * entries.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

import java.io.Serializable;
import java.util.List;

public class TeacherExamListEntity implements Serializable {
    public String subjectId;
    public String subjectName;

    public String classId;
    public List<SubjectView> examViewList;
}
