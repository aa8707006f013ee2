/*
 * Holds two string identifiers, a name and an integer value, with no behaviour.
 */
package com.telvotia.fippedclassroom.extendclass.model;

public class Score {

    public String id;
    public String idStr;
    public String name;
    public int value;

}
