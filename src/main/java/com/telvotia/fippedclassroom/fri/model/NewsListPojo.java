/*
 * Holds one page of the friends' news feed: the total plus rows that start as an empty list.
 */
package com.telvotia.fippedclassroom.fri.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友动态的分页返回
 */
public class NewsListPojo {

	public int total;
	public List<NewsEntity> rows = new ArrayList<NewsEntity>();

	public List<NewsEntity> getRows() {
		return rows;
	}

	public void setRows(List<NewsEntity> rows) {
		this.rows = rows;
	}
}
