/*
 * Keeps per-user counters in shared preferences. Each counter's key is the current user's _id
 * followed by a suffix such as the three defined here; for example, user "u1" with "_NOTIFY" uses
 * the key "u1_NOTIFY". Counters are read, stepped, overwritten or defaulted to zero, all through
 * FLApplication.dbsp.
 */
package com.telvotia.fippedclassroom.utils;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;

public class DbspUtils {
    public static String DBSPNOTIFY = "_NOTIFY";
    public static String DBSPHOMEWORK = "_HOMEWORK";
    public static String DBSREPRIE = "_REPRIE";

    /**
     * 计数自增
     *
     * @param object
     */
    public static void countPlus(String object) {
        DBSharedPreferences dbsp = FLApplication.dbsp;
        String userId = dbsp.getString("_id");
        // A missing or non-positive count restarts at 1: a stored 3 becomes 4, while null, 0 or -2
        // become 1.
        Integer notifyCount = dbsp.getInteger(userId + object);
        if (notifyCount != null && notifyCount > 0) {
            ++notifyCount;
            dbsp.putInteger(userId + object, notifyCount);
        } else {
            dbsp.putInteger(userId + object, 1);
        }
    }

    /**
     * 计数自减
     *
     * @param object
     */
    public static void countReduce(String object) {
        DBSharedPreferences dbsp = FLApplication.dbsp;
        String userId = dbsp.getString("_id");
        // The count never goes below zero: 1 becomes 0, and null, 0 or a negative value are
        // written as 0.
        Integer notifyCount = dbsp.getInteger(userId + object);
        if (notifyCount != null && notifyCount > 0) {
            --notifyCount;
            dbsp.putInteger(userId + object, notifyCount);
        } else {
            dbsp.putInteger(userId + object, 0);
        }
    }

    /**
     * 获取
     *
     * @param object
     * @return Integer
     */
    public static Integer getCount(String object) {
        DBSharedPreferences dbsp = FLApplication.dbsp;
        String userId = dbsp.getString("_id");
        Integer notifyCount = dbsp.getInteger(userId + object);
        // A missing counter is written as 0 so later reads find a stored value. Existing values,
        // negative ones included, are returned unchanged.
        if (notifyCount == null) {
            notifyCount = 0;
            dbsp.putInteger(userId + object, notifyCount);
        }
        return notifyCount;
    }

    /**
     * 更新
     *
     * @param object
     * @param count
     */
    public static void updateCount(String object, int count) {
        DBSharedPreferences dbsp = FLApplication.dbsp;
        String userId = dbsp.getString("_id");
        // No bounds check is made, so a negative count stays stored until countPlus or countReduce
        // resets it.
        dbsp.putInteger(userId + object, count);
    }

}
