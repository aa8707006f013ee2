/*
 * Holds a school's id together with its logo string.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

public class SchoolEntity {

    public String logo;
    public String schoolId;
}
