package com.telvotia.fippedclassroom.extendclass.model;

import java.io.Serializable;

/**
 * One student's term overall evaluation (总评) in a class: the transcript plus the student's
 * name and avatar. Sent back whole, as JSON, when the teacher saves the list.
 */
public class ExtendGeneralEntity extends InterestClassTranscript implements Serializable {

    public String userName;
    public String userAvatar;

    public String getClassid() {
        return classid;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getAttendance() {
        return attendance;
    }

    /**
     * 平时成绩, in stars; 0 when not given yet.
     */
    public int getSemesterscore() {
        return semesterscore == null ? 0 : semesterscore;
    }

    public void setSemesterscore(int semesterscore) {
        this.semesterscore = semesterscore;
    }

    /**
     * 期末成绩, in stars; 0 when not given yet.
     */
    public int getFinalresult() {
        return finalresult == null ? 0 : finalresult;
    }

    public void setFinalresult(int finalresult) {
        this.finalresult = finalresult;
    }

    public String getTeachercomments() {
        return teachercomments;
    }

    public void setTeachercomments(String teachercomments) {
        this.teachercomments = teachercomments;
    }

    public String getResultspicsrc() {
        return resultspicsrc;
    }

    public void setResultspicsrc(String resultspicsrc) {
        this.resultspicsrc = resultspicsrc;
    }
}
