/*
 * One class of a grade, as its id and display name.
 */
package com.telvotia.fippedclassroom.teachercourse.model.entity;

/**
 * 年级下的一个班级
 */
public class ClassCouserDTo {
    public String classId;
    public String className;
}
