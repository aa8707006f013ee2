/*
 * Holds an image source, a reply nickname and a praise count; praiseCount is a String here, unlike
 * the int praiseCount in PostDetail and PostEntity.
 */
package com.telvotia.fippedclassroom.ebusness.model.pojo;

public class UserStarEntity {
    public  String imageSrc;
    public  String replyNickName;

    public String praiseCount;

    @Override
    public String toString() {
        return "UserStarEntity{" +
                "imageSrc='" + imageSrc + '\'' +
                ", replyNickName='" + replyNickName + '\'' +
                ", praiseCount='" + praiseCount + '\'' +
                '}';
    }
}
