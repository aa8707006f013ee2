/*
 * Holds a student's result: adv and sim lists of StuName, an int result, the term string, and the
 * StuConf settings.
 */
package com.telvotia.fippedclassroom.coureselection.model;

import java.util.List;

/**
 * 学生选课结果
 */

public class StuSelectionResult {
   public List<StuName> adv;
    public List<StuName> sim;
    public int result;
    public String term;
    public StuConf conf;


    @Override
    public String toString() {
        return "StuSelectionResult{" +
                "adv=" + adv +
                ", sim=" + sim +
                ", result=" + result +
                ", term='" + term + '\'' +
                ", conf=" + conf +
                '}';
    }
}
