/*
 * One class or subject row shared by the homework and notice screens: teacher rows are parsed
 * straight from JSON, while student rows are built by SectionWrap. toString lists every field.
 */
package com.telvotia.fippedclassroom.homework.model;

import java.io.Serializable;

public class ClassEntitySection implements Serializable {

    //--------公用字段
    public String classId;

    /**
     * For student rows SectionWrap fills this with the subject name, so className equals
     * subjectName there.
     */
    public String className;

    public String subjectId;

    public String subjectName;

    //--------作业模块字段
    public String classType;

    public int studentCount;

    public int homeworkCount;

    public String teacherAvatar;

    //-------通知模块字段
    public int reminder;

    public boolean iChecked;


    @Override
    public String toString() {
        return "ClassEntitySection{" +
                "classId='" + classId + '\'' +
                ", className='" + className + '\'' +
                ", subjectId='" + subjectId + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", classType='" + classType + '\'' +
                ", studentCount=" + studentCount +
                ", homeworkCount=" + homeworkCount +
                ", teacherAvatar='" + teacherAvatar + '\'' +
                ", reminder=" + reminder +
                ", iChecked=" + iChecked +
                '}';
    }
}
