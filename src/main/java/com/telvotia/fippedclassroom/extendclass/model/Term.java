package com.telvotia.fippedclassroom.extendclass.model;

/**
 * One term of extension classes: value is its numeric id (as text), name is shown in the menu.
 */
public class Term {

    public String value;
    public String name;

    @Override
    public String toString() {
        return "Term{" +
                "value='" + value + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
