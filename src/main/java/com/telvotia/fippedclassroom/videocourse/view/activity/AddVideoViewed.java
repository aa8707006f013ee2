/*
 * Contract for reporting a video view to the server: the endpoint URL, two view-type codes, and
 * add, which takes a video id and one of those codes.
 */
package com.telvotia.fippedclassroom.videocourse.view.activity;

import com.telvotia.fippedclassroom.Constant;

public interface AddVideoViewed {
    public static final String URL = Constant.SERVER_ADDRESS+"/video/viewrecord/add.do?";
    public static final int VIEWTYPE_ONCLICKED = 0;
    public static final int VIEWTYPE_VIEWED = 1;
    public void add(String videoId, int viewtype);
}
