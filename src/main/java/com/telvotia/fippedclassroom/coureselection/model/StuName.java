/*
 * Wraps a single string value; StuSelectionResult uses lists of these.
 */
package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 学生name
 */

public class StuName {
    public String value;

    @Override
    public String toString() {
        return "StuName{" +
                "value='" + value + '\'' +
                '}';
    }
}
