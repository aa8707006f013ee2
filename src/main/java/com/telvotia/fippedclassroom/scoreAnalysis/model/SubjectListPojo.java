/*
 * Wraps a list of SubjectView entries in subjectViewList.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

import java.util.List;

public class SubjectListPojo {

    public List<SubjectView> subjectViewList;
}
