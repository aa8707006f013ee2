/*
 * Lists one subject's teachers as MenuDTO items; toList returns the live list itself rather than a
 * copy.
 */
package com.telvotia.fippedclassroom.coureselection.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个科目下所有老师
 */

public class SubjectTeacher {
    public List<MenuDTO> teacherList=new ArrayList<>();
    public String subjectId;
    public String subjectName;


    public final List<MenuDTO> toList(){
        return  teacherList;
    }
}
