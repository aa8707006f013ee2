/*
 * Describes one goods comment with its author, date, text, score and attached images; the date
 * stays a raw string and the score a plain int.
 */
package com.telvotia.fippedclassroom.ebusness.model;

import java.util.ArrayList;
import java.util.List;

public class EGoodCommentDTO {

    public String eCommentId;
    public String userId;
    public String userName;
    public String userAvatar;
    public String date;
    public String goodsId;
    public String content;
    public int score;
    /**
     * Starts as an empty list, so an instance built without images has none rather than null.
     */
    public List<IdValuePairDTO> images = new ArrayList<>();

    @Override
    public String toString() {
        return "EGoodCommentDTO{" +
                "eCommentId='" + eCommentId + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", date='" + date + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", content='" + content + '\'' +
                ", score=" + score +
                ", images=" + images +
                '}';
    }
}
