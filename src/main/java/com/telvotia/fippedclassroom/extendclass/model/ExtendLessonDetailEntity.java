package com.telvotia.fippedclassroom.extendclass.model;

import java.io.Serializable;

/**
 * One student's evaluation for one lesson (课时点评): the lesson score record with accessors.
 * Sent back whole, as JSON, when the teacher saves the list.
 */
public class ExtendLessonDetailEntity extends InterestClassLessonScore implements Serializable {

    public String getClassid() {
        return classid;
    }

    public String getUserid() {
        return userid;
    }

    public int getLessonindex() {
        return lessonindex;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentAvatar() {
        return studentAvatar;
    }

    /**
     * Stars given for the lesson; 0 when not given yet.
     */
    public int getStuscore() {
        return stuscore == null ? 0 : stuscore;
    }

    public void setStuscore(int stuscore) {
        this.stuscore = stuscore;
    }

    /**
     * 1 present, 0 absent.
     */
    public int getAttendance() {
        return attendance;
    }

    public void setAttendance(int attendance) {
        this.attendance = attendance;
    }

    public String getTeacherComment() {
        return teacherComment;
    }

    public void setTeacherComment(String teacherComment) {
        this.teacherComment = teacherComment;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
