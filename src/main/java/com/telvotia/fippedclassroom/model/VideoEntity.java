/*
 * Public fields for one video; the ints read 0 and the strings null until set.
 */
package com.telvotia.fippedclassroom.model;

public class VideoEntity {
    public int ID;
    public String title;//视频名称
    public int size;
    public int duration;//视频时长
    public String filePath;
}
