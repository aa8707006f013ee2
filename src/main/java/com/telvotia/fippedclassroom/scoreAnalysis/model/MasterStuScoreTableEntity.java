/*
 * Holds one student's name, class and grade rankings, a score and a list of name-value pairs.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

import com.telvotia.fippedclassroom.ebusness.model.NameValuePairDTO;

import java.io.Serializable;
import java.util.List;

public class MasterStuScoreTableEntity implements Serializable {
    public String studentName;
    public int classRanking;
    public int gradeRanking;
    public double score;
    /**
     * Each pair uses NameValuePairDTO from the ebusness model package.
     */
    public List<NameValuePairDTO> scorePairList;
}
