/*
 * Holds category labels and Integer counts as two lists.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

import java.util.List;

public class ClassScoreDistributionPojo {
    public List<String> category;
    public List<Integer> countList;
}
