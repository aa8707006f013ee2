/*
 * Item entry of a CompetitionsSection with id, name, full score and postscript, all as strings.
 * CompetSectionPrestenter does not read these fields; they reach the view only inside the
 * competitions list it passes on.
 */
package com.telvotia.fippedclassroom.competition.model;

public class ComItemSecDir {
    public String id;
    public String itemFullScore;
    public String itemName;
    public String itemPostscript;

    @Override
    public String toString() {
        return "ComItemSecDir{" +
                "id='" + id + '\'' +
                ", itemFullScore='" + itemFullScore + '\'' +
                ", itemName='" + itemName + '\'' +
                ", itemPostscript='" + itemPostscript + '\'' +
                '}';
    }
}
