/*
 * Result of the cart-list calls: the same count, price and priceStr fields as ECartCount, plus the
 * cart lines themselves in list.
 */
package com.telvotia.fippedclassroom.ebusness.model;

import java.util.List;

public class ECartReponse {

    public int count;
    public int price;
    public String priceStr;

    public List<ECartsEntity> list;

    @Override
    public String toString() {
        return "ECartReponse{" +
                "count=" + count +
                ", price=" + price +
                ", priceStr='" + priceStr + '\'' +
                ", list=" + list +
                '}';
    }
}
