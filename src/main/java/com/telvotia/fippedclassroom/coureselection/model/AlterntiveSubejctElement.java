/*
 * Holds one subject entry as id and name strings, both null until set.
 */
package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 科目条目类
 */

public class AlterntiveSubejctElement {
    public String id;

    public String name;

    /**
     * The empty constructor leaves both fields null so they can be assigned afterwards.
     */
    public AlterntiveSubejctElement(){

    }


    @Override
    public String toString() {
        return "AlterntiveSubejctElement{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
