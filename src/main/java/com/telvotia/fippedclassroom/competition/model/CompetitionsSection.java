/*
 * One competition returned by queryCompetitions, with its id, name, postscript, range, batches and
 * items. CompetSectionPrestenter turns competitionId and competitionName into a main menu entry,
 * and turns each ComBatch into a submenu entry stored under that competitionId.
 */
package com.telvotia.fippedclassroom.competition.model;

import java.util.List;

public class CompetitionsSection {
    /**
     * CompetSectionPrestenter walks this list with a for-each loop, so a null value there throws,
     * and the presenter reports its generic error.
     */
    public List<ComBatch> competitionBatches;
    public String competitionId;
    public List<ComItemSecDir> competitionItems;
    public String competitionName;
    public String competitionPostscript;
    public String competitionRange;

    @Override
    public String toString() {
        return "CompetitionsSection{" +
                "competitionBatches=" + competitionBatches +
                ", competitionId='" + competitionId + '\'' +
                ", competitionItems=" + competitionItems +
                ", competitionName='" + competitionName + '\'' +
                ", competitionPostscript='" + competitionPostscript + '\'' +
                ", competitionRange='" + competitionRange + '\'' +
                '}';
    }
}
