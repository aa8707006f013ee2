package com.telvotia.fippedclassroom.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.telvotia.fippedclassroom.db.DBInsideHelper;
import com.telvotia.fippedclassroom.model.HomeWorkEntity;

public class HomeWorkEntitySDDao extends AbDBDaoImpl<HomeWorkEntity> {
    /**
     * Backed by DBInsideHelper, so rows go to the internal telvotia.db file.
     */
    public HomeWorkEntitySDDao(Context mContext) {
        super(new DBInsideHelper(mContext),HomeWorkEntity.class);
    }
}
