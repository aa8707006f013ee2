/*
 * One page of comments: rows, which starts empty, plus the total, pageSize and page counters.
 */
package com.telvotia.fippedclassroom.videocourse.model;

import java.util.ArrayList;
import java.util.List;

public class CommentVideoEntityResponse {
    public List<CommentVideoEntity> rows = new ArrayList<>();
    public int total;
    public int pageSize;
    public int page;
}
