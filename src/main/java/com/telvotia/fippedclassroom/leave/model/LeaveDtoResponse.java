/*
 * One page of LeaveDTO results with its total, page number and page size; the presenters compare
 * total with page times pageSize to decide when paging stops.
 */
package com.telvotia.fippedclassroom.leave.model;

import java.util.List;

public class LeaveDtoResponse {

    public int total;
    public int page;
    public int pageSize;
    public List<LeaveDTO> list;

    @Override
    public String toString() {
        return "LeaveDtoResponse{" +
                "total=" + total +
                ", page=" + page +
                ", pageSize=" + pageSize +
                ", list=" + list +
                '}';
    }
}
