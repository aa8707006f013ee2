/*
 * Wraps the files returned by an upload; the list starts empty rather than null.
 */
package com.telvotia.fippedclassroom.notice.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传文件的返回
 */
public class NoticePojoFile {

	private List<NoticeFileEntity> list = new ArrayList<NoticeFileEntity>();

	public List<NoticeFileEntity> getList() {
		return list;
	}

	public void setList(List<NoticeFileEntity> list) {
		this.list = list;
	}
}
