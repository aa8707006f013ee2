/*
 * Holds exam names, student scores, class scores and class ranks as four arrays.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

public class HistoryScorePojo {

    public String[] examNameList;
    public double[] stuScoreList;
    public double[] classScoreList;
    public int[] classRanking;

}
