/*
 * Maps one page of comment rows; rows starts as an empty list, not null.
 */
package com.telvotia.fippedclassroom.weibo.model;

import com.telvotia.fippedclassroom.model.CommentEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * 微博评论列表的分页返回：total 为总条数
 */
public class CommentListPojo {

	public int total;
	public List<CommentEntity> rows = new ArrayList<CommentEntity>();
}
