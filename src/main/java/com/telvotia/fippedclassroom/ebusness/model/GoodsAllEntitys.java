/*
 * Holds a list of EGoodsDTO together with a separately stored count.
 */
package com.telvotia.fippedclassroom.ebusness.model;

import java.util.List;

public class GoodsAllEntitys {
    public List<EGoodsDTO> list;
    public int count;

    @Override
    public String toString() {
        return "GoodsAllEntitys{" +
                "list=" + list +
                ", count=" + count +
                '}';
    }
    /**
     * True for a null or zero-size list; count is not consulted, so count 5 with an empty list
     * still reports empty.
     */
    public boolean isEmpty(){
        return list==null||list.size()==0;
    }
}
