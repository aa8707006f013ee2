package com.telvotia.fippedclassroom.teachercourse.model.entity;

import com.telvotia.fippedclassroom.model.HttpStateModel;

import java.io.Serializable;

/**
 * Reply envelope {code, message}: code "200" means the message holds the result.
 */
public class HttpResponse<T> extends HttpStateModel implements Serializable {
    public T message;

    public boolean isValid() {
        return "200".equals(code);
    }
}
