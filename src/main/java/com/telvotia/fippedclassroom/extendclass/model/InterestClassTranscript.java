/*
 * Serializable transcript record with ids, a picture source, comments, two scores, a course type
 * and attendance. toString prints all nine fields.
 */
package com.telvotia.fippedclassroom.extendclass.model;

public class InterestClassTranscript implements java.io.Serializable {

    public String id;
    public String classid;
    public String userid;
    public String resultspicsrc;
    public String teachercomments;
    /**
     * semesterscore and finalresult are Integer and may be null, while coursetype is a primitive
     * int; attendance here is a String.
     */
    public Integer semesterscore;
    public Integer finalresult;
    public int coursetype;
    public String attendance;

    @Override
    public String toString() {
        return "InterestClassTranscript{" +
                "id='" + id + '\'' +
                ", classid='" + classid + '\'' +
                ", userid='" + userid + '\'' +
                ", resultspicsrc='" + resultspicsrc + '\'' +
                ", teachercomments='" + teachercomments + '\'' +
                ", semesterscore=" + semesterscore +
                ", finalresult=" + finalresult +
                ", coursetype=" + coursetype +
                ", attendance='" + attendance + '\'' +
                '}';
    }
}
