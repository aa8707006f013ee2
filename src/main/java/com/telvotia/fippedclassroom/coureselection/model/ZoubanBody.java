/*
 * Request body with term, classId, an xIndex and yIndex pair, a type and a week; the ints default
 * to zero, so any left unset read as zero.
 */
package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 依傍操作请求体
 */

public class ZoubanBody {
    public String term;
    public String classId;
    public int xIndex;

    public int yIndex;
    public int type;
    public int week;

    @Override
    public String toString() {
        return "ZoubanBody{" +
                "term='" + term + '\'' +
                ", classId='" + classId + '\'' +
                ", xIndex=" + xIndex +
                ", yIndex=" + yIndex +
                ", type=" + type +
                ", week=" + week +
                '}';
    }
}
