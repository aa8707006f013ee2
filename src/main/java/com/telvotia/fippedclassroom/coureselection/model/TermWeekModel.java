/*
 * Holds a message string with two ints, integers and currWeek, which default to zero; toString
 * prints all three.
 */
package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 获取当前学期与当前周
 */

public class TermWeekModel {
   public String message;
   public int integers;
   public int currWeek;

    @Override
    public String toString() {
        return "TermWeekModel{" +
                "message='" + message + '\'' +
                ", integers=" + integers +
                ", currWeek=" + currWeek +
                '}';
    }
}
