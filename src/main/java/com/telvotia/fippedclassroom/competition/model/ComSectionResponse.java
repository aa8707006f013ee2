/*
 * Body of the queryCompetitions call: a list of CompetitionsSection. CompetSectionPrestenter
 * treats an empty list as "no competitions found".
 */
package com.telvotia.fippedclassroom.competition.model;

import java.util.List;

public class ComSectionResponse {
    public List<CompetitionsSection> competitions;

    @Override
    public String toString() {
        return "ComSectionResponse{" +
                "competitions=" + competitions +
                '}';
    }
}
