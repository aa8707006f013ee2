/*
 * Holds an int code, class and grade rankings, an int total, and subject names with Integer scores
 * in two lists.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

import java.util.List;

public class StuSubjectScore {

    public int code;
    public int classRanking;
    public int gradeRanking;
    public int totalPoint;
    public List<String> subNameList;
    public List<Integer> scoreList;
}
