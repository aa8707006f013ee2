/*
 * Per-subject selection limits: subject name and id, the linked xuanke and subject-conf ids,
 * advanceTime and simpleTime counts, and isAdv held as an int.
 */
package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 选课限制
 */

public class SubConfEntiy {
    public String subjectName;
    public String xuankeId;
    public String subjectConfId;
    public String subjectId;
    /**
     * The commented sample below shows the expected shape, with both time counts and isAdv
     * arriving as small integers.
     */
    public int advanceTime;
    public int simpleTime;
    public int isAdv;
  /*  "subjectName":"地理",
            "xuankeId":"5a136be5fd2c09c5c4f44a15",
            "subjectConfId":"5a136be5fd2c09c5c4f44a16",
            "subjectId":"5a0ec3ebce670ff2aadbb40f",
            "advanceTime":2,
            "simpleTime":1,
            "isAdv":0*/

  @Override
    public String toString() {
        return "SubConfEntiy{" +
                "subjectName='" + subjectName + '\'' +
                ", xuankeId='" + xuankeId + '\'' +
                ", subjectConfId='" + subjectConfId + '\'' +
                ", subjectId='" + subjectId + '\'' +
                ", advanceTime=" + advanceTime +
                ", simpleTime=" + simpleTime +
                ", isAdv=" + isAdv +
                '}';
    }
}
