/*
 * Holds class labels in classList and Double scores in classScore.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

import java.util.List;

public class ClassResultComparePojo {
    public List<String> classList;
    public List<Double> classScore;
}
