/*
 * Score data for one batch inside a CompetitionItem: an overall score string, an items array and a
 * nested list of BatchItemDeail lists. toString uses Arrays.toString so that the array prints its
 * contents.
 */
package com.telvotia.fippedclassroom.competition.model;

import java.util.Arrays;
import java.util.List;

public class BatchScore {
    public String  allScore;
    public List<List<BatchItemDeail>> itemDetails;
    public String[] items;

    @Override
    public String toString() {
        return "BatchScore{" +
                "allScore='" + allScore + '\'' +
                ", itemDetails=" + itemDetails +
                ", items=" + Arrays.toString(items) +
                '}';
    }
}
