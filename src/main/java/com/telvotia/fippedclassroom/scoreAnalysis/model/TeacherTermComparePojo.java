/*
 * Holds class names plus three Double lists for normal, midterm and end-of-term scores.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

import java.util.List;

public class TeacherTermComparePojo {

    public List<String> classList;
    public List<Double> normalScoreList;
    public List<Double> midtermScoreList;
    public List<Double> endtermScoreList;
}
