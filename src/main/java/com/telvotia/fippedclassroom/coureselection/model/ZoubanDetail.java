package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 课表详细信息
 * className:课程名称，
 classRoom:教室,
 teacherName:老师姓名,
 myClassAmount:上课节数,
 people:选课人数, 此属性后台返回，玩整班和已办的班返回次属性
 */

public class ZoubanDetail {
    public String className;
    public String classRoom;
    public String teacherName;
    public int myClassAmount;
    /**
     * people stays 0 when the server omits it, as the note above allows.
     */
    public int people;

}
