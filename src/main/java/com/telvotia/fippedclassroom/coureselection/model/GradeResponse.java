/*
 * Wraps the grade list as GradeItem entries; the list stays null until assigned.
 */
package com.telvotia.fippedclassroom.coureselection.model;

import java.util.List;

/**
 * 年级返回
 */

public class GradeResponse {
    public List<GradeItem> gradeList;

    @Override
    public String toString() {
        return "GradeResponse{" +
                "gradeList=" + gradeList +
                '}';
    }
}
