/*
 * One page of notices; list holds only this page and starts empty rather than null.
 */
package com.telvotia.fippedclassroom.notice.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知列表的分页返回：count 为总条数
 */
public class NoticePojoMain {

	public int count;
	public List<NoticeEntity> list = new ArrayList<NoticeEntity>();
}
