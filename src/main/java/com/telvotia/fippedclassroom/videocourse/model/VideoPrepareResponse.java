/*
 * Lesson details with its videos and courseware documents. Both lists start empty, and the three
 * count fields are set independently of the list sizes.
 */
package com.telvotia.fippedclassroom.videocourse.model;

import java.util.ArrayList;

public class VideoPrepareResponse {
    public String id;
    public String imgUrl;
    public boolean isFromCloud;
    public int videoCount;
    public int documentCount;
    public int exerciseCount;
    public ArrayList<VideoNewEntity> videoList = new ArrayList<>();
    public ArrayList<DocumentEntity> coursewareList = new ArrayList<>();
    public String name;

}
