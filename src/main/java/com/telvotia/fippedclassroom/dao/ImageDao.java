/*
 * Reads every external-storage image from the media store into one list of albums grouped by
 * bucket, with the newest-modified images first. Thumbnail paths are attached where the thumbnail
 * table has one. A single instance holds the ContentResolver from init and the cached list.
 * getImagesBucketList rebuilds the list on first use or when asked, and returns the same list
 * object each time, so a rebuild changes what earlier callers hold.
 */
package com.telvotia.fippedclassroom.dao;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.telvotia.fippedclassroom.model.ImageBucket;
import com.telvotia.fippedclassroom.model.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 从媒体库读出相册（按目录分组的图片），结果缓存，refresh 为 true 时重新读取
 */
public class ImageDao {

	private static ImageDao instance;
	private ContentResolver cr;
	private final List<ImageBucket> bucketList = new ArrayList<ImageBucket>();
	private boolean hasBuildImagesBucketList = false;

	private ImageDao() {
	}

	public static synchronized ImageDao getHelper() {
		if (instance == null) {
			instance = new ImageDao();
		}
		return instance;
	}

	public void init(Context context) {
		// Only the first context's resolver is kept. Until init runs, a build finds no resolver
		// and returns an empty list without marking it built, so a later call tries again.
		if (cr == null) {
			cr = context.getContentResolver();
		}
	}

	public synchronized List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuildImagesBucketList) {
			buildImagesBucketList();
		}
		return bucketList;
	}

	private void buildImagesBucketList() {
		bucketList.clear();
		if (cr == null) {
			return;
		}
		// Maps thumbnail path by image id as a string, to match the media _ID read as a string
		// below.
		HashMap<String, String> thumbnails = new HashMap<String, String>();
		Cursor thumb = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA}, null, null, null);
		if (thumb != null) {
			while (thumb.moveToNext()) {
				thumbnails.put(String.valueOf(thumb.getInt(0)), thumb.getString(1));
			}
			thumb.close();
		}
		// Insertion order keeps buckets in the order of their newest image, since the rows arrive
		// sorted by date modified, newest first.
		LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
						MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cur != null) {
			while (cur.moveToNext()) {
				String id = cur.getString(0);
				String bucketId = cur.getString(3);
				ImageBucket bucket = buckets.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cur.getString(4);
					bucket.bucket = new ArrayList<ImageItem>();
					buckets.put(bucketId, bucket);
				}
				ImageItem item = new ImageItem();
				item.id = id;
				item.path = cur.getString(1);
				item.pathName = cur.getString(2);
				item.thumbnailPath = thumbnails.get(id);
				bucket.bucket.add(item);
				bucket.count++;
			}
			cur.close();
		}
		bucketList.addAll(buckets.values());
		hasBuildImagesBucketList = true;
	}
}
