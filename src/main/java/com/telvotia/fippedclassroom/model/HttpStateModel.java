/*
 * Response holder carrying only a code string, extended by HttpStateModels and
 * HttpStateModelVefity.
 */
package com.telvotia.fippedclassroom.model;

public class HttpStateModel {
    public String code;


    @Override
    public String toString() {
        return "HttpStateModel{" +
                "code='" + code + '\'' +
                '}';
    }
}
