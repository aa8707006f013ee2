/*
 * Plain pair of strings, itemDetail and itemDetailName, used in the lists inside BatchScore and
 * ItemEntity. toString quotes both values.
 */
package com.telvotia.fippedclassroom.competition.model;

public class BatchItemDeail {
    public String itemDetail;
    public String itemDetailName;

    @Override
    public String toString() {
        return "BatchItemDeail{" +
                "itemDetail='" + itemDetail + '\'' +
                ", itemDetailName='" + itemDetailName + '\'' +
                '}';
    }
}
