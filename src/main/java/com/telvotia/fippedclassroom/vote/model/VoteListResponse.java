package com.telvotia.fippedclassroom.vote.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of votes and the total count.
 */
public class VoteListResponse {
    public int totalElements;
    public List<Elect> content = new ArrayList<Elect>();

    public List<Elect> getContent() {
        return content;
    }
}
