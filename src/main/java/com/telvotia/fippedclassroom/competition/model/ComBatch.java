/*
 * One batch of a competition, returned inside CompetitionsSection. CompetSectionPrestenter copies
 * its id and batchName into a MenuDTO.
 */
package com.telvotia.fippedclassroom.competition.model;

public class ComBatch {
    public String batchName;
    public String id;

    @Override
    public String toString() {
        return "ComBatch{" +
                "batchName='" + batchName + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
