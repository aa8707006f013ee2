/*
 * Extends AMVPSView with one abstract callback that hands a StudentListResponse to the
 * implementing screen.
 */
package com.telvotia.fippedclassroom.coureselection.view;

import com.telvotia.fippedclassroom.coureselection.model.StudentListResponse;

/**
 * 学 生列表
 */
public abstract class StudentMenuView extends AMVPSView{
    public abstract
    void showStudentList(StudentListResponse list);
}
