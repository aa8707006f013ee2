/*
 * Extends AMVPSView with one abstract callback that hands a list of SubjectTeacher entries to the
 * screen.
 */
package com.telvotia.fippedclassroom.coureselection.view;

import com.telvotia.fippedclassroom.coureselection.model.SubjectTeacher;

import java.util.List;

/**
 * 填充科目老师列表
 */
public abstract class SubjectCourseView extends AMVPSView {

    public abstract
    void showMapList(List<SubjectTeacher> map);
}
