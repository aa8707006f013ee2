/*
 * Two public untyped result fields: rows as a String and cntlist as any Object.
 */
package com.telvotia.fippedclassroom.model;

public class SmartSchoolResult {
    public String rows;
    public Object cntlist;
}
