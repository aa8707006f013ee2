/*
 * Per-class competition summary holding the class and grade names, the grade id, the ranking, an
 * overall score string and a list of CompetitionBatch entries. toString prints every field.
 */
package com.telvotia.fippedclassroom.competition.model;

import java.util.List;

public class CompDetail {
    /**
     * Declared as an int that starts at 0, whereas CompetitionItem keeps averageScore as a double,
     * so the two cannot be assigned to each other without a cast.
     */
    public int averageScore=0;
    public String allScore;
    public String className;
    public String gradeName;
    public String gradeId;
    public String ranking;
    public List<CompetitionBatch> batches;

    @Override
    public String toString() {
        return "CompDetail{" +
                "averageScore=" + averageScore +
                ", allScore='" + allScore + '\'' +
                ", className='" + className + '\'' +
                ", gradeName='" + gradeName + '\'' +
                ", gradeId='" + gradeId + '\'' +
                ", ranking='" + ranking + '\'' +
                ", batches=" + batches +
                '}';
    }
}
