/*
 * Wraps the result of getGoodsDetail; the goods itself sits in dto.
 */
package com.telvotia.fippedclassroom.ebusness.model;

public class EGoodDtoResponse {

    public EGoodsDTO dto;
}
