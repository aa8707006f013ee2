/*
 * Paging info of CompetitionListResp: the current pageNo and a total value reported by the server,
 * both ints.
 */
package com.telvotia.fippedclassroom.competition.model;

public class Pagejson {
    public int pageNo;
    public int total;

    @Override
    public String toString() {
        return "Pagejson{" +
                "pageNo=" + pageNo +
                ", total=" + total +
                '}';
    }
}
