/*
 * Serializable holder of subject names with student and grade scores as double arrays.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

import java.io.Serializable;

public class PersonScorePojo implements Serializable{

    public double[] stuScoreList;
    public double[] gradeScoreList;
    public String[] subNameList;
}
