/*
 * Adds a cacheKeyId to the inherited code and message, though its toString prints only cacheKeyId.
 */
package com.telvotia.fippedclassroom.model;

public class HttpStateModelVefity extends  HttpStateModels {

    public String cacheKeyId;
    @Override
    public String toString() {
        return "HttpStateModelVefity{" +
                "cacheKeyId='" + cacheKeyId + '\'' +
                '}';
    }
}
