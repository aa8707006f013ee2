/*
 * Adds a boolean message to HttpStateModel for responses whose message is true or false.
 */
package com.telvotia.fippedclassroom.ebusness.model.pojo;

import com.telvotia.fippedclassroom.model.HttpStateModel;

public class HttpStateBoolean extends HttpStateModel {
   // {"status":200,"message":true}
    public boolean message;

    @Override
    public String toString() {
        // Prints only message; inherited fields are left out of this text.
        return "HttpStateBoolean{" +
                "message=" + message +
                '}';
    }
}
