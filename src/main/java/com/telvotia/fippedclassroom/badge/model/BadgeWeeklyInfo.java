/*
 * Response for a week of badge awards. message is a BadgeWeekly holding the server time and a list
 * of BadgePerDay, and each day lists its awarded badges as BadgeGetInfo entries. Every nested
 * class implements Serializable, so the whole structure can go into a Bundle.
 */
package com.telvotia.fippedclassroom.badge.model;

import com.telvotia.fippedclassroom.teachercourse.model.entity.HttpResponse;

import java.io.Serializable;
import java.util.List;

public class BadgeWeeklyInfo extends HttpResponse<BadgeWeeklyInfo.BadgeWeekly> implements Serializable{


    public static class BadgeWeekly implements Serializable{
        public long currentTime;// 服务器当前时间
        public List<BadgePerDay> list;

        @Override
        public String toString() {
            return "BadgeWeekly{" +
                    "currentTime=" + currentTime +
                    ", list=" + list +
                    '}';
        }
    }

    public static class BadgePerDay implements Serializable {
        public String appTime;// 周一周五的标记

        public String time; // 日期
        public int colorTime; // 周一周五颜色
        /**
         * Uses the same BadgeGetInfo type that MyBadgeInfoBean uses for today's badges.
         */
        public List<MyBadgeInfoBean.MyBadgeInfo.BadgeGetInfo> typeAndModuleInfos;

        @Override
        public String toString() {
            return "BadgePerDay{" +
                    "appTime='" + appTime + '\'' +
                    ", time='" + time + '\'' +
                    ", colorTime=" + colorTime +
                    ", typeAndModuleInfos=" + typeAndModuleInfos +
                    '}';
        }
    }
}
