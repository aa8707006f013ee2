/*
 * Filter for the report list query. CompetitionPresenter reads competitionId, gradeId and batchIds
 * from it and sends each as its own query parameter. batchIds is a single string, not a list.
 */
package com.telvotia.fippedclassroom.competition.model;

public class CompetRequestBody {
    public String competitionId;
    public String gradeId;
    public String batchIds;

    @Override
    public String toString() {
        return "CompetRequestBody{" +
                "competitionId='" + competitionId + '\'' +
                ", gradeId='" + gradeId + '\'' +
                ", batchIds='" + batchIds + '\'' +
                '}';
    }
}
