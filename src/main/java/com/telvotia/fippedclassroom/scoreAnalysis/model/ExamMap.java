/*
 * Keys ExamEntity objects by string in a HashMap under one classId.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

import java.util.HashMap;

public class ExamMap {
    public String classId;
    public HashMap<String,ExamEntity> exam = new HashMap<String,ExamEntity>();
}
