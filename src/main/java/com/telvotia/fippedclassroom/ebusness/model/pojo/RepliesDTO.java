/*
 * Describes a single reply; only nickName and content are set by the constructor, and the other
 * fields are assigned directly afterwards.
 */
package com.telvotia.fippedclassroom.ebusness.model.pojo;

public class RepliesDTO {
    public String id;

    public String nickName;

    public String content;

    public long time;


    public String timeText;
    public String imageStr;

    //  回复人的id
    public String personId;

    public String userId;

    /**
     * This is the only constructor, so every instance must be given a nickname and content; id,
     * timeText, imageStr, personId and userId start as null, and time starts at zero.
     */
    public RepliesDTO(String nickName, String content) {
        this.nickName = nickName;
        this.content = content;
    }

    @Override
    public String toString() {
        return "RepliesDTO{" +
                "id='" + id + '\'' +
                ", nickName='" + nickName + '\'' +
                ", content='" + content + '\'' +
                ", time=" + time +
                ", timeText='" + timeText + '\'' +
                ", imageStr='" + imageStr + '\'' +
                ", personId='" + personId + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
