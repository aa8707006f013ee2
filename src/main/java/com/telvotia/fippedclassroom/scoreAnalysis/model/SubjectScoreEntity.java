/*
 * Holds a subject name with its usual, midterm and final double scores.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

public class SubjectScoreEntity {

    public double usualScore;
    public double midtermScore;
    public double finalScore;
    public String subjectName;
}
