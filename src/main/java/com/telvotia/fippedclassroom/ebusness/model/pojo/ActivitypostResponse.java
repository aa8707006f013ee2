/*
 * Holds two PostEntity lists, list and subList; toString prints only list, so subList never shows
 * in logs.
 */
package com.telvotia.fippedclassroom.ebusness.model.pojo;

import java.util.List;

public class ActivitypostResponse {
    public List<PostEntity> list;
    public List<PostEntity> subList;

    @Override
    public String toString() {
        return "ActivitypostResponse{" +
                "list=" + list +
                '}';
    }
}
