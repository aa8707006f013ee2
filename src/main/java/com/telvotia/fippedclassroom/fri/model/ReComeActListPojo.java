/*
 * Holds one page of recommended activities: the total plus rows that start empty rather than null.
 */
package com.telvotia.fippedclassroom.fri.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐的活动的分页返回
 */
public class ReComeActListPojo {

	public int total;
	public List<ReComeActEntity> rows = new ArrayList<ReComeActEntity>();

	public List<ReComeActEntity> getRows() {
		return rows;
	}

	public void setRows(List<ReComeActEntity> rows) {
		this.rows = rows;
	}
}
