/*
 * Holds one uploaded attachment as returned in NoticePojoFile.list: its key, access path and file
 * name.
 */
package com.telvotia.fippedclassroom.notice.model;

import java.io.Serializable;

/**
 * 上传后的附件：fileKey 带扩展名，path 为访问地址
 */
public class NoticeFileEntity implements Serializable {

	/**
	 * Keeps the extension, unlike a bare identifier, so the file type can be read from it.
	 */
	private String fileKey;
	private String path;
	private String fileName;

	public String getFileKey() {
		return fileKey;
	}

	public void setFileKey(String fileKey) {
		this.fileKey = fileKey;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
