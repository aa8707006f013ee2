/*
 * Pairs two strings, value and idStr, with an integer count; toString quotes the strings and
 * prints count bare.
 */
package com.telvotia.fippedclassroom.extendclass.model;

public class KpiModel {

    public String value;
    public String idStr;
    public int count;

    @Override
    public String toString() {
        return "KpiModel{" +
                "value='" + value + '\'' +
                ", idStr='" + idStr + '\'' +
                ", count=" + count +
                '}';
    }
}
