/*
 * Serializable list of VideoNewEntity items. count is stored separately and is not derived from
 * the list size.
 */
package com.telvotia.fippedclassroom.videocourse.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReturnData implements Serializable {
    public int count;
    public List<VideoNewEntity> list = new ArrayList<>();

    /**
     * getRows and setRows read and replace the list field, so setting null makes getRows return
     * null.
     */
    public List<VideoNewEntity> getRows() {
        return list;
    }

    public void setRows(List<VideoNewEntity> rows) {
        this.list = rows;
    }
}
