/*
 * Records notification user names in telvotia.db and reports how many distinct names it holds.
 * Each save inserts one row, the count reads every row and removes duplicates, and clearing
 * deletes all rows, so the count returns to zero after clearNotificationFriendCount.
 */
package com.telvotia.fippedclassroom.dao;

import android.content.Context;
import android.util.Log;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.telvotia.fippedclassroom.db.DBInsideHelper;
import com.telvotia.fippedclassroom.model.NoficationUserName;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class notificationSDDao extends AbDBDaoImpl<NoficationUserName> {
    private static final String TAG = notificationSDDao.class.getSimpleName();
    public notificationSDDao(Context mContext){
        super(new DBInsideHelper(mContext),NoficationUserName.class);
    }

    public int queryNotificationFriendCount() {
        startReadableDatabase(false);
        List<NoficationUserName> friends =
                queryList(null, null, null, null, null, null,null);
        closeDatabase(false);
        // The set merges repeated names, so rows "a", "b", "a" give a count of 2 while the table
        // still holds three rows.
        Set<String> set = new HashSet<String>();
        for(NoficationUserName noficationFriend : friends){
            Log.d(TAG,noficationFriend.getUsername());
            set.add(noficationFriend.getUsername());
        }
        return set.size();
    }

    public void saveNotificationFriend(String name){
        startWritableDatabase(false);
        insert(new NoficationUserName(name));
        closeDatabase(false);
    }

    public void clearNotificationFriendCount(){
        startWritableDatabase(false);
        deleteAll();
        closeDatabase(false);
    }

}
