package com.telvotia.fippedclassroom.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.telvotia.fippedclassroom.db.DBInsideHelper;
import com.telvotia.fippedclassroom.scoreAnalysis.model.ClassEntity;

public class ClassEntitySDDao extends AbDBDaoImpl<ClassEntity> {
    /**
     * Backed by DBInsideHelper, so rows go to the internal telvotia.db file.
     */
    public ClassEntitySDDao(Context mContext) {
        super(new DBInsideHelper(mContext),ClassEntity.class);
    }
}
