/*
 * Abstract serializable base holding a value and an idStr, which the video user, class and video
 * info types extend.
 */
package com.telvotia.fippedclassroom.videocourse.model;

import java.io.Serializable;

public abstract class ObjectBaseInfo implements Serializable {
    public String value;
    public String idStr;

    /**
     * Prints both fields, so value A and idStr 1 give ObjectBaseInfo{value='A', idStr='1'}, and
     * subclasses print the same prefix.
     */
    @Override
    public String toString() {
        return "ObjectBaseInfo{" +
                "value='" + value + '\'' +
                ", idStr='" + idStr + '\'' +
                '}';
    }
}
