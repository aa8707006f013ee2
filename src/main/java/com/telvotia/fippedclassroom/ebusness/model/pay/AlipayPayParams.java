/*
 * Holds the order string that AliPayClient passes unchanged to PayTask.pay.
 */
package com.telvotia.fippedclassroom.ebusness.model.pay;

public class AlipayPayParams {
    public AlipayPayParams(String orderinfo) {
        this.orderinfo = orderinfo;
    }

    /**
     * 订单号，每次订单不一样
     */
    public String orderinfo;
}
