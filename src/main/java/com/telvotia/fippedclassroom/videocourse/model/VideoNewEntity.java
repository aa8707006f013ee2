/*
 * Serializable description of one video: storage key, source type, id, image URL, path, size, name
 * and type.
 */
package com.telvotia.fippedclassroom.videocourse.model;

import java.io.Serializable;

public class VideoNewEntity implements Serializable {
    public String bucketKey;
    public int videoSourceType;
    public String id;
    public String imageUrl;
    public String path;
    public String value1;
    public int size;
    public String name;
    public String type;


    /**
     * Lists every field in declaration order. Strings are quoted, and a null one prints as 'null'
     * inside the quotes, for example name='null'.
     */
    @Override
    public String toString() {
        return "VideoNewEntity{" +
                "bucketKey='" + bucketKey + '\'' +
                ", videoSourceType=" + videoSourceType +
                ", id='" + id + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", path='" + path + '\'' +
                ", value1='" + value1 + '\'' +
                ", size=" + size +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
