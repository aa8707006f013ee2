/*
 * Wraps a totalList of StuModel entries; it stays null until assigned.
 */
package com.telvotia.fippedclassroom.coureselection.model;

import java.util.List;

/**
 * 学生列表
 */

public class StudentModel {
    public List<StuModel> totalList;

    @Override
    public String toString() {
        return "StudentModel{" +
                "totalList=" + totalList +
                '}';
    }
}
