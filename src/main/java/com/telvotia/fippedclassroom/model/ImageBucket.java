/*
 * Groups image items under one bucket id and bucket name, along with a count.
 */
package com.telvotia.fippedclassroom.model;

import java.util.List;

public class ImageBucket {
	public int id;
	public String bucketName;
	public int count;
	/**
	 * 获取的原生图片外层目录下的所有图片
	 */
	public List<ImageItem> bucket;
}
