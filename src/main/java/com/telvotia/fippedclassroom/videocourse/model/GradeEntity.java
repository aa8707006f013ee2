/*
 * Grade option; the int type sits alongside the id and display name.
 */
package com.telvotia.fippedclassroom.videocourse.model;

public class GradeEntity {
    public int id; // 年级id
    public int type;
    public String value; // 年级对应的名称
}
