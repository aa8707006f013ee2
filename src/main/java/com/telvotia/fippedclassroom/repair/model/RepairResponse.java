/*
 * Body of queryRepairsForView: paging data in pageJson and the current page's repairs in
 * repairData, both Serializable.
 */
package com.telvotia.fippedclassroom.repair.model;

import java.io.Serializable;
import java.util.List;

public class RepairResponse implements Serializable {
    public PageJson pageJson;//分页
    public List<RepairEntiy> repairData;

    @Override
    public String toString() {
        return "RepairResponse{" +
                "pageJson=" + pageJson +
                ", repairData=" + repairData +
                '}';
    }
}
