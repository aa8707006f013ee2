/*
 * Serializable holder of one video's id and addresses; WeiboEntity.getFileList copies only
 * imageUrl and videoUrl from it.
 */
package com.telvotia.fippedclassroom.weibo.model;

import java.io.Serializable;

public class VideoEntity implements Serializable
{
	
	public String videoId;
	public String videoUrl;
	public String imageUrl;
	public String videoLocalUrl;
	
	@Override
	public String toString() {
		return "VideoEntity{" +
				"videoId='" + videoId + '\'' +
				", videoUrl='" + videoUrl + '\'' +
				", imageUrl='" + imageUrl + '\'' +
				", videoLocalUrl='" + videoLocalUrl + '\'' +
				'}';
	}
}
