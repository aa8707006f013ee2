/*
 * Serializable summary record with string ids, a name, student and homework counts, a reminder
 * value and a teacher avatar.
 */
package com.telvotia.fippedclassroom.videocourse.model;

import java.io.Serializable;

public class Subject implements Serializable {
    public String id;
    public String idStr;
    public String name;
    public int studentCount;
    public int reminder;
    public int homeworkCount;
    public String teacherAvatar;
    public String value;
}
