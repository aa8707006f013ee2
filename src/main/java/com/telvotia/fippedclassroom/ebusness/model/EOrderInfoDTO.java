/*
 * Describes one order: its goods lines, each carrying its own state, plus the receiver details and
 * the amounts in fen.
 */
package com.telvotia.fippedclassroom.ebusness.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单信息
 */
public class EOrderInfoDTO {

    public String id;
    public String orderNumber;
    public String userName;
    public int state;
    public List<EBusinessOrderGoods> goodsList = new ArrayList<>();
    public int expressPrice;
    public String receiver;
    public String address;
    public String phoneNumber;
    public int totalPrice;
    public int expOff;
    public int voucherOff;
    public String date;

    public double getTotalPrice() {
        // Converts fen to a double, so 12050 becomes 120.5; expOff and voucherOff have no such
        // getter and stay in fen.
        return totalPrice / 100.0;
    }

    public double getExpressPrice() {
        return expressPrice / 100.0;
    }
}
