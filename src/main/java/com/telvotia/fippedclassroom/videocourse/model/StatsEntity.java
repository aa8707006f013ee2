/*
 * One student's viewing record: view count, time and state, plus user, class and video info.
 */
package com.telvotia.fippedclassroom.videocourse.model;

public class StatsEntity {
    public int viewCount;
    public long viewTime;
    public VideoUserInfo userInfo;
    public VideoClassInfo classInfo;
    public VideoVideoInfo videoInfo;
    public int viewState;
}
