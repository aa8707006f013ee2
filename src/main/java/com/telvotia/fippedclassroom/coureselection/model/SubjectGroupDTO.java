/*
 * One subject group: id, isPublic as a string, group name, adv and sim subject-name lists, and
 * chooseState as boxed integers.
 */
package com.telvotia.fippedclassroom.coureselection.model;

import java.util.List;

/**
 * 选课条目
 */

public class SubjectGroupDTO {
    public String id;
    public String isPublic;
    public String groupName;
    public List<String> advSubjects;
    public List<String> simSubjects;
    /**
     * Boxed Integer elements can be null, and unboxing a null one throws NullPointerException.
     */
    public List<Integer> chooseState;



    @Override
    public String toString() {
        return "SubjectGroupDTO{" +
                "id='" + id + '\'' +
                ", isPublic='" + isPublic + '\'' +
                ", groupName='" + groupName + '\'' +
                ", advSubjects=" + advSubjects +
                ", simSubjects=" + simSubjects +
                ", chooseState=" + chooseState +
                '}';
    }
}
