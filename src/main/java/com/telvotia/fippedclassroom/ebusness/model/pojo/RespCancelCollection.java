/*
 * Pairs a string code with a message typed as Object, so it accepts any value.
 */
package com.telvotia.fippedclassroom.ebusness.model.pojo;

public class RespCancelCollection {
    public String code;

    public Object message;
}
