/*
 * Wraps a list of posts together with a separate int count, which is its own field and is not
 * computed from list.size().
 */
package com.telvotia.fippedclassroom.ebusness.model.pojo;

import java.io.Serializable;
import java.util.List;

public class PostEntityResponse implements Serializable {

    public List<PostEntity> list;

    public int count;

    @Override
    public String toString() {
        return "PostEntityResponse{" +
                "list=" + list +
                ", count=" + count +
                '}';
    }
}
