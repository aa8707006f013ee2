/*
 * Holds one student's exam id, school year and subject entries.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

import java.util.ArrayList;
import java.util.List;

public class ExamEntity {

    public String stuName;
    public String examId;
    public String schoolYear;
    /**
     * Starts as an empty ArrayList, so a new instance can take added subjects without a null
     * check.
     */
    public List<SubjectView> subjectViewList = new ArrayList<SubjectView>();
}
