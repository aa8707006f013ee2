/*
 * Parsed cloud video list reply. The whole payload sits in returnData.
 */
package com.telvotia.fippedclassroom.videocourse.model;

/**
 * 云课程视频列表的返回：{returnData:{count, list:[...]}}
 */
public class CloudVideoResponse {
    public ReturnData returnData;
}
