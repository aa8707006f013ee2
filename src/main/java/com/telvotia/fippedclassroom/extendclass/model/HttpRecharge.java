/*
 * Adds a single string msg to HttpStateModel; toString prints only msg and no inherited fields.
 */
package com.telvotia.fippedclassroom.extendclass.model;

import com.telvotia.fippedclassroom.model.HttpStateModel;

public class HttpRecharge extends HttpStateModel {

    public String msg;

    @Override
    public String toString() {
        return "HttpRecharge{" +
                "msg='" + msg + '\'' +
                '}';
    }
}
