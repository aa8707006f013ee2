/*
 * Holds a list of WeekTime course slots, an int all and an Integer array week; toString prints all
 * three and lists each array element.
 */
package com.telvotia.fippedclassroom.leave.model;

import java.util.Arrays;
import java.util.List;

public class CalLeaveInfo {


    public List<WeekTime> course;
    public int all;
    public Integer[] week;

    @Override
    public String toString() {
        return "CalLeaveInfo{" +
                "course=" + course +
                ", all=" + all +
                ", week=" + Arrays.toString(week) +
                '}';
    }

}
