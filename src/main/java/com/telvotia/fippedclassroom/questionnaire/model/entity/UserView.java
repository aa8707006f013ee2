package com.telvotia.fippedclassroom.questionnaire.model.entity;

import java.io.Serializable;

/**
 * A user as the questionnaire screens show it: nickname and avatar.
 */
public class UserView implements Serializable {
    private String nickName;
    private String imgUrl;

    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
}
