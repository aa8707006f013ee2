/*
 * Body of queryReportCompetitionList. It carries the batch headers, the per-class CompetitionItem
 * rows, the scoring item descriptions and Pagejson paging info. CompetitionPresenter hands it to
 * the view unchanged.
 */
package com.telvotia.fippedclassroom.competition.model;

import java.util.List;

public class CompetitionListResp {
    public List<CompetitionBatch> batches;
    public List<CompetitionItem> datas;
    public List<ComItemDir> items;
    public Pagejson pagejson;

    @Override
    public String toString() {
        return "CompetitionListResp{" +
                "batches=" + batches +
                ", datas=" + datas +
                ", items=" + items +
                ", pagejson=" + pagejson +
                '}';
    }
}
