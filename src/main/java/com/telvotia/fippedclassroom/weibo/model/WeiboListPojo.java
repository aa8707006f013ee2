/*
 * Maps one page of weibo rows; rows starts empty, not null.
 */
package com.telvotia.fippedclassroom.weibo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博列表的分页返回：total 为总条数
 */
public class WeiboListPojo {

	public int total;
	public List<WeiboEntity> rows = new ArrayList<WeiboEntity>();
}
