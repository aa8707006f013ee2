/*
 * Gives FLApiCache rows a DAO whose database helper is passed in by the caller, unlike the other
 * DAOs here, which each build their own DBInsideHelper.
 */
package com.telvotia.fippedclassroom.dao;

import android.database.sqlite.SQLiteOpenHelper;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.telvotia.fippedclassroom.model.FLApiCache;

/**
 *  接口缓存
 */
public class FLApiCacheDao extends AbDBDaoImpl<FLApiCache> {
    public FLApiCacheDao(SQLiteOpenHelper dBHelper) {
        super(dBHelper, FLApiCache.class);
    }
}
