/*
 * Describes one grade: id, name, gradeType, and two leader ids each paired with a name (leader
 * with leaderName, cleader with cleaderName). GradeResponse lists these, and toString prints every
 * field.
 */
package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 选择年级item
 */

public class GradeItem {
    public String id;
    public String name;
    public String leader;
    public String cleader;
    public String leaderName;
    public String cleaderName;
  public String gradeType;

    @Override
    public String toString() {
        return "GradeItem{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", leader='" + leader + '\'' +
                ", cleader='" + cleader + '\'' +
                ", leaderName='" + leaderName + '\'' +
                ", cleaderName='" + cleaderName + '\'' +
                ", gradeType='" + gradeType + '\'' +
                '}';
    }
}
