/*
 * Holds selection settings: advance and simple counts, start and end dates, open and end times,
 * public and release values, a count string, and per-subject SubConfEntiy limits in subConfList.
 */
package com.telvotia.fippedclassroom.coureselection.model;

import java.util.List;

/**
 * conf
 */

public class StuConf {
    public int advanceCount;
    public int simpleCount;
    public String startDate;
    public String endDate;
    public String opentime;
    public String endtime;
    /**
     * isPublic and isRelease are strings, not booleans, so checks must compare their text.
     */
    public String isPublic;
    public String isRelease;
    public String xuankecount;

    public List<SubConfEntiy> subConfList;

    @Override
    public String toString() {
        return "StuConf{" +
                "advanceCount=" + advanceCount +
                ", simpleCount=" + simpleCount +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", opentime='" + opentime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", isPublic='" + isPublic + '\'' +
                ", isRelease='" + isRelease + '\'' +
                ", xuankecount='" + xuankecount + '\'' +
                ", subConfList=" + subConfList +
                '}';
    }
}
