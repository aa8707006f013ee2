/*
 * Scoring item description listed in CompetitionListResp.items. It holds the item id, name and
 * full score, all kept as strings, and toString quotes each one.
 */
package com.telvotia.fippedclassroom.competition.model;

public class ComItemDir {
    public String itemFullScore;
    public String itemId;
    public String itemName;

    @Override
    public String toString() {
        return "ComItemDir{" +
                "itemFullScore='" + itemFullScore + '\'' +
                ", itemId='" + itemId + '\'' +
                ", itemName='" + itemName + '\'' +
                '}';
    }
}
