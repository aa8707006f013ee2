/*
 * Reads cached WeiboEntity rows from telvotia.db. queryListForCache wraps one query between
 * opening and closing the database and returns every row ordered by createtime, newest first.
 */
package com.telvotia.fippedclassroom.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.telvotia.fippedclassroom.db.DBInsideHelper;
import com.telvotia.fippedclassroom.weibo.model.WeiboEntity;

import java.util.List;

/**
 * 微博的缓存
 * 
 */
public class WeiBoSDDao extends AbDBDaoImpl<WeiboEntity> {

	/**
	 * Uses DBInsideHelper, the same telvotia.db as WeiBoHomeSDDao.
	 */
	public WeiBoSDDao(Context mContext) {
		super(new DBInsideHelper(mContext),WeiboEntity.class);
	}

	/**
	 * 获取所有缓存
	 * 
	 * @return
	 */
	public List<WeiboEntity> queryListForCache(Context mContext) {
		startReadableDatabase(false);
     	List<WeiboEntity> WeiBoHomes =  
				queryList(null, null, null, null, null, "createtime desc ",null);
		closeDatabase(false);
		return WeiBoHomes;
	}
	
}
