/*
 * Holds a name, an integer value, an integer sort and a string idStr; toString prints all four,
 * quoting only the strings.
 */
package com.telvotia.fippedclassroom.extendclass.model;

public class StudentScore {

    public String name;
    public int value;
    public int sort;
    public String idStr;

    @Override
    public String toString() {
        return "StudentScore{" +
                "name='" + name + '\'' +
                ", value=" + value +
                ", sort=" + sort +
                ", idStr='" + idStr + '\'' +
                '}';
    }
}
