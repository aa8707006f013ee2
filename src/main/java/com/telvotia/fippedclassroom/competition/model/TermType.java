/*
 * Term type option returned by queryTermTypes. getTermType turns the int key into a MenuDTO id
 * string and the value into the entry's name.
 */
package com.telvotia.fippedclassroom.competition.model;

public class TermType {
    public int key;
    public String value;

    @Override
    public String toString() {
        return "TermType{" +
                "key=" + key +
                ", value='" + value + '\'' +
                '}';
    }
}
