/*
 * Wraps another PayResource and forwards pay to it unchanged.
 */
package com.telvotia.fippedclassroom.ebusness.model.pay;

public class PayResourceProxy implements PayResource {
    PayResource payClient;

    private PayResourceProxy(PayResource payClient) {
        this.payClient = payClient;
    }

    /**
     * The constructor is private, so this is the only way to build one; a null client is accepted
     * here and fails only when pay is called.
     */
    public static PayResource newInstance(PayResource payClient) {
        return new PayResourceProxy(payClient);
    }

    @Override
    public void pay(PayCallback callback) {
        payClient.pay(callback);
    }

}
