/*
 * Pairs a list of FReplyDTO entries with a count; count is a separate int, not taken from the
 * list's size.
 */
package com.telvotia.fippedclassroom.ebusness.model.pojo;

import java.util.List;

public class FReplyResponse {
    public List<FReplyDTO> list;
    public int count;

    @Override
    public String toString() {
        return "FReplyResponse{" +
                "list=" + list +
                ", count=" + count +
                '}';
    }
}
