/*
 * Binds PicpathList to telvotia.db through a new DBInsideHelper per instance and adds nothing to
 * the inherited DAO operations.
 */
package com.telvotia.fippedclassroom.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.telvotia.fippedclassroom.db.DBInsideHelper;
import com.telvotia.fippedclassroom.model.PicpathList;

public class PicpathListSDDao extends AbDBDaoImpl<PicpathList> {
    public PicpathListSDDao(Context mContext) {
        super(new DBInsideHelper(mContext),PicpathList.class);
    }
}
