/*
 * Holds one exam's student score, class score and class rank, all set through the constructor.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

public class HistoryScoreEntity {

    public double studentScore;
    public double classScore;
    public int classRank;
    public String examName;

    /**
     * This is the only constructor, so every instance needs all four values. Its parameters run
     * rank, name, student score, class score, which differs from the field order, so positional
     * calls must follow the parameters.
     */
    public HistoryScoreEntity(int classRank, String examName, double studentScore,double classScore) {
        this.classRank = classRank;
        this.examName = examName;
        this.studentScore = studentScore;
        this.classScore = classScore;
    }
}
