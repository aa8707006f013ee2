/*
 * Holds subject names with three score arrays, where finScoreList is typed Object[], unlike the
 * double[] arrays beside it.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

import java.io.Serializable;

public class TermScorePojo implements Serializable{

    public String[] subNameList;
    public double[] aveScoreList;
    public Object[] finScoreList;
    public double[] midScoreList;
}
