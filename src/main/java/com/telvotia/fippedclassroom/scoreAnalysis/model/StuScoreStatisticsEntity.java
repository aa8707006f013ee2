/*
 * Holds subject names with float student and grade scores as arrays.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

public class StuScoreStatisticsEntity {

    public String[] subNameList;
    public float[] stuScoreList;
    public float[] gradeScoreList;
}
