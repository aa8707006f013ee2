/*
 * Extends HttpStateModel with an OrderInfo message; toString prints only that field and does not
 * call the inherited toString.
 */
package com.telvotia.fippedclassroom.ebusness.model.pojo;

import com.telvotia.fippedclassroom.ebusness.model.pay.OrderInfo;
import com.telvotia.fippedclassroom.model.HttpStateModel;

public class SignOrderResponse extends HttpStateModel{
    public OrderInfo message;

    @Override
    public String toString() {
        return "SignOrderResponse{" +
                "message=" + message +
                '}';
    }
}
