/*
 * Body of getGradeInfos: a list of MenuDTO grades. CompetSectionPrestenter inserts an "ALL" entry
 * at the front of it before showing it.
 */
package com.telvotia.fippedclassroom.competition.model;

import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;

import java.util.List;

public class Grades {
    public List<MenuDTO> grades;

    @Override
    public String toString() {
        return "Grades{" +
                "grades=" + grades +
                '}';
    }
}
