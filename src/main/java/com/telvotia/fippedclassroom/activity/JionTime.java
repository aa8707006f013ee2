/*
 * Holds the time window of a limited-time activity, plus two per-user flags kept in
 * FLApplication.dbsp: whether the user joined it and whether its first showing is over.
 */
package com.telvotia.fippedclassroom.activity;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.utils.TimeDateUtils;

/**
 *
 * 活动的参与时间
 */

public class JionTime {

    private static final String TAG = JionTime.class.getSimpleName();
    //活动的结束时间
    public static final String END_TIME = "2016/09/10 23:59:00";
    //活动的开始时间
    public static final String BEGIN_TIME="2016/08/31 00:00:00";

    //参与活动的标识位
    public String JOIN_FLAG = UserInfoDetail.getOwnUserId()+ "acty_teacher";

    //默认的情况为false,调用clearFisrtShow后改为true
    public String NOT_FISRT_SHOW_FLAG = UserInfoDetail.getOwnUserId()+ "not_first_show";

    /**
     * 已经参与了活动
     */
    public void putSucessJoin() {
        // The key contains the user id read when this object was built, so each user gets a
        // separate flag.
        FLApplication.dbsp.putBoolean(JOIN_FLAG,true);
    }

    /**
     * 看是否已经参与了
     */
    public boolean isJoined(){
        return FLApplication.dbsp.getBoolean(JOIN_FLAG);
    }

    public static boolean isActive() {
       // Active only when TimeDateUtils reports the end time as not passed and isPre is false for
       // the begin time.
       return !TimeDateUtils.isPassed(END_TIME) && !TimeDateUtils.isPre(BEGIN_TIME);
    }

    public void clearFisrtShow() {
        FLApplication.dbsp.putBoolean(NOT_FISRT_SHOW_FLAG,true);
    }

    public boolean isFirtShow() {

        // Inverted, so this returns true until clearFisrtShow has stored true for the key.
        return !FLApplication.dbsp.getBoolean(NOT_FISRT_SHOW_FLAG);
    }
}
