/*
 * Shared year, term, gradeId and week fields for the request subclasses.
 */
package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 课表请求基类
 */

public class CouserBaseRequestBody {
    public String year;
    public String term;
    public String gradeId;
    public  int week;
}
