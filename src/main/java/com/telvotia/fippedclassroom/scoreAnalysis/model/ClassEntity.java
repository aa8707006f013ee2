/*
 * Holds one class's id and display name as public fields.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

public class ClassEntity {

    public String id;
    public String className;
}
