/*
 * Holds a forum section's name, image, memo name, count, theme number and id, with a toString that
 * prints them all.
 */
package com.telvotia.fippedclassroom.ebusness.model.pojo;

//        "sectionName": "周五笔记本",
//        "image": "",
//        "count": 6

public class ForumSectionDetailEntity {

    /**
     * sectionName : 周五笔记本
     * image :
     * memoName:
     * "count": 6,
     * "totalScanCount":36,
     * "totalCommentCount":1
     */

    public String sectionName;
    public String image;
    public String memoName;
    /**
     * count and theme are int fields and read 0 when never set, so a zero cannot be told apart
     * from a missing value.
     */
    public int count;
    public int theme;
    /**
     * The section id is named fSectionId here, the same name ForumSectionEntity uses.
     */
    public String fSectionId;

    @Override
    public String toString() {
        return "ForumSectionDetailEntity{" +
                "sectionName='" + sectionName + '\'' +
                ", image='" + image + '\'' +
                ", memoName='" + memoName + '\'' +
                ", count=" + count +
                ", theme=" + theme +
                ", fSectionId='" + fSectionId + '\'' +
                '}';
    }
}
