/*
 * Holds a subject name and six int fields that use the same names as those in
 * TeacherClassRankPojo.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

public class SubjectRateEntity {
    public String subjectName;
    public int avecer;
    public int avecpr;
    public int endcer;
    public int endcpr;
    public int midcer;
    public int midcpr;
}
