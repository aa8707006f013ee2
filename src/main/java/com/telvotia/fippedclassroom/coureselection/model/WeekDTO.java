/*
 * Holds curweek and allweek as ints with term and year strings; toString prints all four, and the
 * ints default to zero.
 */
package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 获取每周
 */

public class WeekDTO {
    public int curweek;
    public String term;
    public String year;
    public int allweek;

    @Override
    public String toString() {
        return "WeekDTO{" +
                "curweek=" + curweek +
                ", term='" + term + '\'' +
                ", year='" + year + '\'' +
                ", allweek=" + allweek +
                '}';
    }
}
