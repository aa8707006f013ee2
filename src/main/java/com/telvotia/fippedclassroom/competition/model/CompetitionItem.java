/*
 * One row of the report list: a class with its grade name and grade id, a string ranking, a double
 * averageScore and its BatchScore entries, one per batch. Rows are carried in
 * CompetitionListResp.datas.
 */
package com.telvotia.fippedclassroom.competition.model;

import java.util.List;

public class CompetitionItem {
    public double averageScore;//总分数
    public List<BatchScore> batches;//批次
    public String className;//班级
    public String gradeName;//年级
    public String gradeId;
    public String ranking;//排名

    @Override
    public String toString() {
        return "CompetitionItem{" +
                "averageScore=" + averageScore +
                ", batches=" + batches +
                ", className='" + className + '\'' +
                ", gradeName='" + gradeName + '\'' +
                ", gradeId='" + gradeId + '\'' +
                ", ranking='" + ranking + '\'' +
                '}';
    }
}
