/*
 * HttpResponse whose message holds one BadgeDetail. Its public fields carry image URLs, user name,
 * description and time as strings, plus an int currentRecord.
 */
package com.telvotia.fippedclassroom.badge.model;

import com.telvotia.fippedclassroom.teachercourse.model.entity.HttpResponse;

/**
 * 勋章墙点击后的详情
 */
public class BadgeDetailBean extends HttpResponse<BadgeDetailBean.BadgeDetail>{

    public static class BadgeDetail {
        public int currentRecord;
        public String imageUrl;
        public String userImage;
        public String description;
        public String userName;
        public String time;
    }
}
