/*
 * Pair of batch id and batch name that appears in CompetitionListResp.batches and
 * CompDetail.batches. toString quotes both fields.
 */
package com.telvotia.fippedclassroom.competition.model;

public class CompetitionBatch {
    public String batchId;
    public String batchName;

    @Override
    public String toString() {
        return "CompetitionBatch{" +
                "batchId='" + batchId + '\'' +
                ", batchName='" + batchName + '\'' +
                '}';
    }
}
