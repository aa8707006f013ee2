/*
 * Pairs a string code with a string message; unlike RespCancelCollection, message here is a String
 * rather than an Object.
 */
package com.telvotia.fippedclassroom.ebusness.model.pojo;

public class WXRelateResp {

    public String code;
    public String message;

    @Override
    public String toString() {
        return "WXRelateResp{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
