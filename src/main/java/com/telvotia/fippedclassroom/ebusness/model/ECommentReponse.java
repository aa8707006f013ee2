/*
 * Page of comments returned by getGoodsComments, with the entries in list next to a count sent by
 * the server.
 */
package com.telvotia.fippedclassroom.ebusness.model;

import java.util.List;

public class ECommentReponse {

    public List<EGoodCommentDTO> list;
    public int count;

    @Override
    public String toString() {
        return "ECommentReponse{" +
                "list=" + list +
                ", count=" + count +
                '}';
    }
}
