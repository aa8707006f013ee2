/*
 * One display item made by WeiboEntity.getFileList; sourceUrl is set only for video entries, so it
 * is null for pictures.
 */
package com.telvotia.fippedclassroom.weibo.model;

public class WeiboFileEntity {

	public int type;//0：图文、图片；1：视频
	public String imageUrl;
	public String sourceUrl;
	@Override
	public String toString() {
		return "WeiboFileEntity{" +
				"type=" + type +
				", imageUrl='" + imageUrl + '\'' +
				", sourceUrl='" + sourceUrl + '\'' +
				'}';
	}
}
