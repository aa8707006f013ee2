/*
 * Pairs a goods id with a count for one entry of an ExpressAmount list.
 */
package com.telvotia.fippedclassroom.ebusness.model;

import java.io.Serializable;

public class GoodsAdress implements Serializable{
    public String goodsId;
    /**
     * count is a String, so it must be parsed before any arithmetic.
     */
    public String count;

    @Override
    public String toString() {
        return "GoodsAdress{" +
                "goodsId='" + goodsId + '\'' +
                ", count='" + count + '\'' +
                '}';
    }
}
