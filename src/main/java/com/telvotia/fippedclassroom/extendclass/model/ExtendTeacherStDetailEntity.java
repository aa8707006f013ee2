/*
 * Keeps package-private fields and exposes each one through a plain getter and setter, with no
 * validation or conversion between them.
 */
package com.telvotia.fippedclassroom.extendclass.model;

public class ExtendTeacherStDetailEntity {
    String lessonName;
    String pictureUrl;
    String teacherComment;
    /**
     * attendance and stuscore are primitive ints, so they read as 0 when never set, while the
     * string fields read as null.
     */
    int attendance;
    int stuscore;

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getTeacherComment() {
        return teacherComment;
    }

    public void setTeacherComment(String teacherComment) {
        this.teacherComment = teacherComment;
    }

    public int getAttendance() {
        return attendance;
    }

    public void setAttendance(int attendance) {
        this.attendance = attendance;
    }

    public int getStuscore() {
        return stuscore;
    }

    public void setStuscore(int stuscore) {
        this.stuscore = stuscore;
    }


}
