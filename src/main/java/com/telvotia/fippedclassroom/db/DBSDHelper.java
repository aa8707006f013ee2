/*
 * Sets up cache.db inside the TelvotiaDB folder at schema version 5, using AbSDDBHelper instead of
 * AbDBHelper. None of the DAOs shown here construct it; they all use DBInsideHelper.
 */
package com.telvotia.fippedclassroom.db;

import android.content.Context;

import com.ab.db.orm.AbSDDBHelper;
import com.telvotia.fippedclassroom.scoreAnalysis.model.ClassEntity;
import com.telvotia.fippedclassroom.model.HomeWorkEntity;
import com.telvotia.fippedclassroom.model.NoficationUserName;
import com.telvotia.fippedclassroom.model.PicpathList;
import com.telvotia.fippedclassroom.notice.model.NoticeEntity;
import com.telvotia.fippedclassroom.weibo.model.WeiboEntity;

/**
 * 框架的数据库
 * 
 */
public class DBSDHelper extends AbSDDBHelper {
	private static final int DBVERSION = 5;
	
	/**
	 * Folder that holds cache.db, kept apart from the internal telvotia.db.
	 */
	private static final String DBPATH = "TelvotiaDB";
	private static final String DBNAME = "cache.db";
	/**
	 * These are six entity classes. GroupEntity, which telvotia.db maps, is not among them.
	 */
	private static final Class<?>[] clazz = { WeiboEntity.class,NoticeEntity.class,PicpathList.class,ClassEntity.class,HomeWorkEntity.class,NoficationUserName.class};

	/**
	 * 构造方法 需要实现父类带实体类的构造
	 * @param context
	 */
	public DBSDHelper(Context context) {
		super(context, DBPATH, DBNAME, null, DBVERSION,clazz);
	}
}
