/*
 * Serializable wrapper around a list of SubjectView entries.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

import java.io.Serializable;
import java.util.List;

public class HistorySubjectpojo implements Serializable{

    public List<SubjectView> subjectViewList;
}
