/*
 * Holds category labels and boxed Integer counts as arrays, so count elements may be null.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

public class ScoreDistributionPojo {

    public String[] category;
    public Integer[] countList;
}
