/*
 * Groups user search results into five lists of UserInfoDetail: students, teachers, presidents,
 * friends and parents. Each list starts empty, so a reader sees no entries rather than null until
 * a setter replaces it, and a setter can also store null. The fields are public and the getters
 * hand back the list itself, so changes made through either path alter this object's contents.
 */
package com.telvotia.fippedclassroom.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索用户
 */
public class UserPojo implements Serializable {
    public ArrayList<UserInfoDetail> studentsList = new ArrayList<UserInfoDetail>();
    public ArrayList<UserInfoDetail> teachersList =new ArrayList<UserInfoDetail>();
    public ArrayList<UserInfoDetail> presidentList=new ArrayList<UserInfoDetail>();
    //好友
    public ArrayList<UserInfoDetail> friendList=new ArrayList<UserInfoDetail>();
    public ArrayList<UserInfoDetail> parentsList=new ArrayList<UserInfoDetail>();

    public ArrayList<UserInfoDetail> getParentsList() {
        return parentsList;
    }

    public void setParentsList(ArrayList<UserInfoDetail> parentsList) {
        this.parentsList = parentsList;
    }

    public ArrayList<UserInfoDetail> getStudentsList() {
        return studentsList;
    }

    public void setStudentsList(ArrayList<UserInfoDetail> studentsList) {
        this.studentsList = studentsList;
    }

    public ArrayList<UserInfoDetail> getTeachersList() {
        return teachersList;
    }

    public void setTeachersList(ArrayList<UserInfoDetail> teachersList) {
        this.teachersList = teachersList;
    }

    public ArrayList<UserInfoDetail> getPresidentList() {
        return presidentList;
    }

    public void setPresidentList(ArrayList<UserInfoDetail> presidentList) {
        this.presidentList = presidentList;
    }

    public ArrayList<UserInfoDetail> getFriendList() {
        return friendList;
    }

    public void setFriendList(ArrayList<UserInfoDetail> friendList) {
        this.friendList = friendList;
    }
}
