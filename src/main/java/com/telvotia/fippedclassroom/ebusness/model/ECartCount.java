/*
 * Plain holder for a cart's item count, integer price and the price as text; toString lists all
 * three.
 */
package com.telvotia.fippedclassroom.ebusness.model;

/**
 * 购物车更新时接受的信息
 */
public class ECartCount {

    public int count;
    public int price;
    public String priceStr;

    @Override
    public String toString() {
        return "ECartCount{" +
                "count=" + count +
                ", price=" + price +
                ", priceStr='" + priceStr + '\'' +
                '}';
    }
}
