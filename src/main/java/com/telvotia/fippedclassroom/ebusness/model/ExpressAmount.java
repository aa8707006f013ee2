/*
 * Holds an address and the goods sent to it; it is Serializable, and so is GoodsAdress, so the
 * pair serializes together if the list implementation is serializable too.
 */
package com.telvotia.fippedclassroom.ebusness.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一个订单下面的快递费用
 */
public class ExpressAmount implements Serializable {
    public String address;
    public List<GoodsAdress> goodsList;

    @Override
    public String toString() {
        return "ExpressAmount{" +
                "address='" + address + '\'' +
                ", goodsList=" + goodsList +
                '}';
    }
}
