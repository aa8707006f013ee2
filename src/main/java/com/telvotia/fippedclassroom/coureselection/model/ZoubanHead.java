/*
 * Holds an int classCount and a classDays string array, both unset until assigned.
 */
package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 选课表头信息
 * {"code":"0","message":{"classCount":10,
 "classDays":["周一","周二","周三","周四","周五","周六","周日"]
 }}
 */

public class ZoubanHead {

    public int classCount;
    public String[] classDays;
}
