/*
 * Holds one post's content, author, counters and nested entries as public mutable fields, with no
 * logic beyond a debug string.
 */
package com.telvotia.fippedclassroom.ebusness.model.pojo;

import java.util.List;

public class PostDetail {

    public String content;

    public int time;
    public int replyCount;

    public String personId;

    public String postTitle;

    public int scanCount;
    public String personName;
    public int score;
    public String avt;
    public int zan;
    /**
     * Each element is a UserStarEntity, and toString prints this list through that class's own
     * toString.
     */
    public List<UserStarEntity> fReplyDTOList;

    public int  tc;
    public int rc;

    public int InSet;
    public int praiseCount;

    @Override
    public String toString() {
        // Concatenates every field in declaration order except tc and rc, which are not printed.
        return "PostDetail{" +
                "content='" + content + '\'' +
                ", time=" + time +
                ", replyCount=" + replyCount +
                ", personId='" + personId + '\'' +
                ", postTitle='" + postTitle + '\'' +
                ", scanCount=" + scanCount +
                ", personName='" + personName + '\'' +
                ", score=" + score +
                ", avt='" + avt + '\'' +
                ", zan=" + zan +
                ", fReplyDTOList=" + fReplyDTOList +
                ", InSet=" + InSet +
                ", praiseCount=" + praiseCount +
                '}';
    }
}
