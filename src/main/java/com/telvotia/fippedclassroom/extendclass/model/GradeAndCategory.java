/*
 * Holds a boolean role flag and two MenuDTO lists, categories and grades; toString prints the
 * category list first, then role, then grades.
 */
package com.telvotia.fippedclassroom.extendclass.model;

import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;

import java.util.List;

public class GradeAndCategory {

    public boolean role;
    public List<MenuDTO> categoryList;
    public List<MenuDTO> gradeList;


    @Override
    public String toString() {
        return "GradeAndCategory{" +
                "categoryList=" + categoryList +
                ", role=" + role +
                ", gradeList=" + gradeList +
                '}';
    }
}
