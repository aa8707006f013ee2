/*
 * Holds three string filters with defaults: gradeId and termType start empty and categoryId starts
 * as allCategory; toString prints all three quoted.
 */
package com.telvotia.fippedclassroom.extendclass.model;

public class MasterrequestBody {
    public String gradeId = "";
    public String categoryId = "allCategory";
    public String termType = "";
    @Override
    public String toString() {
        return "MasterrequestBody{" +
                "gradeId='" + gradeId + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", termType='" + termType + '\'' +
                '}';
    }
}
