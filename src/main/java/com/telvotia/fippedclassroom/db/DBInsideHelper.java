/*
 * Sets up the internal SQLite file telvotia.db at schema version 6 with seven mapped entity
 * classes. Every DAO shown here except FLApiCacheDao builds its own instance of this helper.
 */
package com.telvotia.fippedclassroom.db;

import android.content.Context;

import com.ab.db.orm.AbDBHelper;
import com.telvotia.fippedclassroom.model.GroupEntity;
import com.telvotia.fippedclassroom.model.HomeWorkEntity;
import com.telvotia.fippedclassroom.model.NoficationUserName;
import com.telvotia.fippedclassroom.model.PicpathList;
import com.telvotia.fippedclassroom.notice.model.NoticeEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.model.ClassEntity;
import com.telvotia.fippedclassroom.weibo.model.WeiboEntity;

/**
 * 框架的数据库
 * 
 */
public class DBInsideHelper extends AbDBHelper {
	/**
	 * Schema version passed to AbDBHelper. It is independent of DBSDHelper's version 5, because
	 * the two helpers manage different files.
	 */
	private static final int DBVERSION = 6;
	private static final String DBNAME = "telvotia.db";
	/**
	 * Entity classes the framework maps into telvotia.db. An entity stored here belongs in this
	 * list.
	 */
	private static final Class<?>[] clazz = { WeiboEntity.class,NoticeEntity.class,PicpathList.class,NoficationUserName.class,GroupEntity.class,HomeWorkEntity.class,ClassEntity.class};

	/**
	 * 构造方法 需要实现父类带实体类的构造
	 * @param context
	 */
	public DBInsideHelper(Context context) {
		super(context, DBNAME, null, DBVERSION, clazz);
	}
}
