/*
 * One page of documents: rows, which starts empty, plus the total, pageSize and page numbers.
 */
package com.telvotia.fippedclassroom.videocourse.model;

import java.util.ArrayList;
import java.util.List;

public class DocummentResponse {
    public List<DocumentEntity> rows = new ArrayList<>();
    public int total;
    public int pageSize;
    public int page;
}
