/*
 * Holds one page of discussion comments or album pictures: the total plus this page's rows, which
 * start as an empty list rather than null.
 */
package com.telvotia.fippedclassroom.fri.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动讨论区、相册的分页返回
 */
public class ActCommentEntityPojo {

	public int total;
	public List<ActCommentEntity> rows = new ArrayList<ActCommentEntity>();

	public List<ActCommentEntity> getRows() {
		return rows;
	}

	public void setRows(List<ActCommentEntity> rows) {
		this.rows = rows;
	}
}
