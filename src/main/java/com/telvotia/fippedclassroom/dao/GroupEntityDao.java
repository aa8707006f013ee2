/*
 * Stores GroupEntity rows in telvotia.db through a DBInsideHelper created per DAO instance. Each
 * public method opens the database, runs one insert, full query or delete-all, and closes it
 * again, so the methods can be called in any order.
 */
package com.telvotia.fippedclassroom.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.telvotia.fippedclassroom.db.DBInsideHelper;
import com.telvotia.fippedclassroom.model.GroupEntity;
import com.telvotia.fippedclassroom.utils.Log;

import java.util.List;

public class GroupEntityDao extends AbDBDaoImpl<GroupEntity> {

    private static final String TAG = "GroupEntityDao";
    public GroupEntityDao(Context context) {
        super(new DBInsideHelper(context), GroupEntity.class);
    }


    public void saveGroupEntity(GroupEntity groupEntity){
        startWritableDatabase(false);
        insert(groupEntity);
        closeDatabase(false);
    }

    public List<GroupEntity> getLocGroupList(){
        startReadableDatabase(false);
        // Passing null for every argument reads all rows, with no filter and no ordering.
        List<GroupEntity> list = queryList(null,null,null,null,null,null,null);
        closeDatabase(false);
        // The message is the size joined directly to the tag, so three rows log "3GroupEntityDao".
        Log.d(TAG,list.size()+TAG);
        return list;
    }

    public void deleteAllEntity(){
        startWritableDatabase(false);
        deleteAll();
        closeDatabase(false);
    }
}
