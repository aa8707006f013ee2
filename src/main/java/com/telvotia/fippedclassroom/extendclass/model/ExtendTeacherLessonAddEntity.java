/*
 * Holds one package-private string, classid, with no accessors or behaviour.
 */
package com.telvotia.fippedclassroom.extendclass.model;

//课程成绩录入
public class ExtendTeacherLessonAddEntity {
    String classid;

}
