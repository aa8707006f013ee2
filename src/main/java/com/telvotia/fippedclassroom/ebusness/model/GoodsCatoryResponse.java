/*
 * Wraps a list of goods categories; toString prints each GoodsTypeEntity through its own toString.
 */
package com.telvotia.fippedclassroom.ebusness.model;

import java.util.List;

public class GoodsCatoryResponse {
    public List<GoodsTypeEntity> goodsCategories;

    @Override
    public String toString() {
        return "GoodsCatoryResponse{" +
                "goodsCategories=" + goodsCategories +
                '}';
    }
}
