/*
 * Holds three public string fields with no validation; toString quotes each one and prints a
 * missing value as null.
 */
package com.telvotia.fippedclassroom.extendclass.model;

public class AddLessonTimeEntity {

    public String field;
    public String weekIndex;
    public String value;

    @Override
    public String toString() {
        return "AddLessonTimeEntity{" +
                "field='" + field + '\'' +
                ", weekIndex='" + weekIndex + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
