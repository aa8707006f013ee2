/*
 * One scoring item with its id, name, full score and obtained score as strings, plus a
 * BatchItemDeail breakdown. toString leaves out itemId.
 */
package com.telvotia.fippedclassroom.competition.model;

import java.util.List;

public class ItemEntity {
    public String itemId;
    public String itemName;
    public String itemFullScore;
    public String itemScore;
    public List<BatchItemDeail> itemDeails;

    @Override
    public String toString() {
        return "ItemEntity{" +
                "itemName='" + itemName + '\'' +
                ", itemFullScore='" + itemFullScore + '\'' +
                ", itemScore='" + itemScore + '\'' +
                ", itemDeails=" + itemDeails +
                '}';
    }
}
