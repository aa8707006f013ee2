/*
 * Pairs a string id with a name; toString prints both quoted.
 */
package com.telvotia.fippedclassroom.extendclass.model;

public class MenuEntity {
    public String id;
    public String name;

    @Override
    public String toString() {
        return "MenuEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
