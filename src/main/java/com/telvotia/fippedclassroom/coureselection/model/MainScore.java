/*
 * One subject's score line: the score, the grade average, grade and class ranks as ints, and a
 * separate rank string. RecomentModel reuses it for both lists and totals.
 */
package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 主科item
 */

public class MainScore {

    public String subjectName;
    public double score;
    public double gradeAvgScore;
    public int gradeRank;
    public int classRank;
    public String rank;



    @Override
    public String toString() {
        return "MainScore{" +
                "subjectName='" +subjectName + '\'' +
                ", score=" + score +
                ", gradeAvgScore=" + gradeAvgScore +
                ", gradeRank=" + gradeRank +
                ", classRank=" + classRank +
                ", rank='" + rank + '\'' +
                '}';
    }
}
