package com.telvotia.fippedclassroom.extendclass.model;

/**
 * One extension class in the teacher's list: the class fields of StudentLession plus the average
 * rating the class has received.
 */
public class ExtendTeacherMainEntity extends StudentLession {

    /**
     * Average rating in whole stars.
     */
    public int averageScore;

    public String getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }
}
