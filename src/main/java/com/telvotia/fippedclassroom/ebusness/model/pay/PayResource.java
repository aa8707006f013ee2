/*
 * Single-method payment contract, implemented here by AliPayClient and PayResourceProxy.
 */
package com.telvotia.fippedclassroom.ebusness.model.pay;

public interface PayResource {
    /**
     * 支付
     *
     * @param callback
     */
    void pay(PayCallback callback);
}
