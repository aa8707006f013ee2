/*
 * Plain holder of four string fields and a list of KpiModel entries; toString prints each field,
 * and the list is rendered through each KpiModel's own toString.
 */
package com.telvotia.fippedclassroom.extendclass.model;

import java.util.List;

public class CommentPub {

    public String oid;
    public String claaName;
    public String teacher;
    public String time;
    public List<KpiModel> kpiList;

    @Override
    public String toString() {
        return "CommentPub{" +
                "oid='" + oid + '\'' +
                ", claaName='" + claaName + '\'' +
                ", teacher='" + teacher + '\'' +
                ", time='" + time + '\'' +
                ", kpiList=" + kpiList +
                '}';
    }
}
