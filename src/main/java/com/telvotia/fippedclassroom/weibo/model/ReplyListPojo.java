/*
 * Maps one page of reply rows; rows starts empty, not null.
 */
package com.telvotia.fippedclassroom.weibo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 与我相关的回复列表的分页返回：total 为总条数
 */
public class ReplyListPojo {

	public int total;
	public List<ReplyEntity> rows = new ArrayList<ReplyEntity>();
}
