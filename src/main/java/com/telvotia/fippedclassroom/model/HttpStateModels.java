/*
 * Adds a message of any type to the inherited code; toString prints both but keeps the parent's
 * class label.
 */
package com.telvotia.fippedclassroom.model;

public class HttpStateModels extends HttpStateModel{
    public Object message;

    @Override
    public String toString() {
        return "HttpStateModel{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
