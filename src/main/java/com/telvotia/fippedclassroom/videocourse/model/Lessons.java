/*
 * Lesson summary with name, end time, cover image, a cloud-source flag and counts of videos,
 * exercises and documents.
 */
package com.telvotia.fippedclassroom.videocourse.model;

public class Lessons {
    public String id;
    public String name;
    public String endtime;
    public int videoCount;
    public int exerciseCount;
    public int documentCount;
    public boolean isFromCloud;
    public String imgUrl;
}
