/*
 * Serializable record of a test name with three double scores, set only through the four-argument
 * constructor.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

import java.io.Serializable;

public class TermScoreEntity implements Serializable{

    public double aveScore;
    public double finScore;
    public double midScore;
    public String testName;

    /**
     * Parameters run name, ave, mid, fin, while the fields are declared ave, fin, mid. Positional
     * callers must follow the parameter order, or the midterm and final values swap.
     */
    public TermScoreEntity(String testName, double aveScore, double midScore,double finScore) {
        this.aveScore = aveScore;
        this.finScore = finScore;
        this.midScore = midScore;
        this.testName = testName;
    }
}
