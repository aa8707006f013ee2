/*
 * Serializable record of one student's result for one lesson, with ids, name, avatar, score,
 * attendance, comment, picture and lesson name. toString prints every field, quoting only the
 * strings.
 */
package com.telvotia.fippedclassroom.extendclass.model;

public class InterestClassLessonScore implements java.io.Serializable {

    public String id;
    public String classid;
    public String userid;
    public String studentAvatar;
    public int lessonindex;
    /**
     * stuscore is an Integer, so it can be null when no score is present, unlike lessonindex and
     * attendance, which are ints defaulting to 0; toString then prints null.
     */
    public Integer stuscore;
    public String studentName;
    public String coursetype;
    public int attendance;
    public String teacherComment;
    public String pictureUrl;
    public String lessonName;

    @Override
    public String toString() {
        return "InterestClassLessonScore{" +
                "id='" + id + '\'' +
                ", classid='" + classid + '\'' +
                ", userid='" + userid + '\'' +
                ", studentAvatar='" + studentAvatar + '\'' +
                ", lessonindex=" + lessonindex +
                ", stuscore=" + stuscore +
                ", studentName='" + studentName + '\'' +
                ", coursetype='" + coursetype + '\'' +
                ", attendance=" + attendance +
                ", teacherComment='" + teacherComment + '\'' +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", lessonName='" + lessonName + '\'' +
                '}';
    }
}
