/*
 * Reads cached NoticeEntity rows from telvotia.db, newest first, opening the database just before
 * the single query and closing it just after.
 */
package com.telvotia.fippedclassroom.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.telvotia.fippedclassroom.db.DBInsideHelper;
import com.telvotia.fippedclassroom.notice.model.NoticeEntity;

import java.util.List;

public class NotifyDBDao extends AbDBDaoImpl<NoticeEntity> {

	public NotifyDBDao(Context mContext) {
		super(new DBInsideHelper(mContext),NoticeEntity.class);
	}

	/**
	 * 获取所有缓存
	 * 
	 * @return
	 */
	public List<NoticeEntity> queryListForCache() {
		startReadableDatabase(false);
     	List<NoticeEntity> NoticeEntitys =  
				queryList(null, null, null, null, null, "createtime desc ",null);
		closeDatabase(false);
		return NoticeEntitys;
	}
	
}
