/*
 * Holds the same six int fields as SubjectRateEntity, declared in another order, plus a list of
 * TeacherStScoreEntity rows.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

import java.util.List;

public class TeacherClassRankPojo {
    public int avecer;
    public int avecpr;
    public int midcer;
    public int midcpr;
    public int endcer;
    public int endcpr;
    public List<TeacherStScoreEntity> scoreDTOList;
}
