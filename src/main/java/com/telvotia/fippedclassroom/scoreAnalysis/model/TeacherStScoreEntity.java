/*
 * Serializable row of a student's name with usual, midterm and final double scores.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

import java.io.Serializable;

public class TeacherStScoreEntity implements Serializable {
    public String studentName;
    public double usualScore;
    public double midtermScore;
    public double finalScore;
}
