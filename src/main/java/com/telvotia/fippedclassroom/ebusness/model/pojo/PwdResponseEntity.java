/*
 * Holds a single string field named repeat, plus toString for debugging.
 */
package com.telvotia.fippedclassroom.ebusness.model.pojo;

public class PwdResponseEntity {
    public String repeat;

    @Override
    public String toString() {
        return "PwdResponseEntity{" +
                "repeat='" + repeat + '\'' +
                '}';
    }
}
