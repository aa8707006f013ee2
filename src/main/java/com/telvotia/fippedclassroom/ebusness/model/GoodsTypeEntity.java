/*
 * Describes one goods category with its id, parent id, level, sort order, media, text and mobile
 * image fields, and is Serializable so it can be carried whole.
 */
package com.telvotia.fippedclassroom.ebusness.model;

import java.io.Serializable;

public class GoodsTypeEntity implements Serializable{

    public String id;
    public String parentId;
    public String name;
    /**
     * level and sort are int fields and read 0 if never set.
     */
    public int level;
    public int sort;
    public String videoId;
    public String image;
    public String text;

    /**
     * These three mobile fields are left out of toString, so they never appear in logged output.
     */
    public int mobileImagetemp;
    public String mobileImage;
    public String mobileCategoryImg;

    @Override
    public String toString() {
        return "GoodsTypeEntity{" +
                "id='" + id + '\'' +
                ", parentId='" + parentId + '\'' +
                ", name='" + name + '\'' +
                ", level=" + level +
                ", sort=" + sort +
                ", videoId='" + videoId + '\'' +
                ", image='" + image + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
