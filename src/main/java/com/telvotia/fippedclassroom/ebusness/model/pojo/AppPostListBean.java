/*
 * Models one page of forum posts: a count together with ListBean entries, each holding a post's
 * author, section, counters, text, media, vote, report and reward data, with VideoListBean pairs
 * for attached videos. All three classes are Serializable with public fields, so a page can go
 * through Java serialization as long as each held value is serializable too. The toString methods
 * print the fields for logging.
 */
package com.telvotia.fippedclassroom.ebusness.model.pojo;

import java.io.Serializable;
import java.util.List;

public class AppPostListBean implements Serializable {

    /**
     * count is stored apart from list, and nothing here checks it against list.size().
     */
    public int count;
    public List<ListBean> list;

    @Override
    public String toString() {
        return "AppPostListBean{" +
                "count=" + count +
                ", list=" + list +
                '}';
    }

    /**
     * One post. Fields typed Object or List<?> accept any value, but Java serialization of this
     * object throws NotSerializableException if such a value or a list implementation is not
     * serializable.
     */
    public static class ListBean implements Serializable {

        public String fpostId;
        public String personId;
        public String personName;
        public String postTitle;
        public String postSectionId;
        public String postSectionName;
        /**
         * time, updateTime and updateDateTime are long, so numbers beyond the int range fit;
         * nothing here converts them, and timeText is a separate String.
         */
        public long time;
        public long updateTime;
        public long updateDateTime;
        public String postSectionLevelId;
        /**
         * Typed Object unlike postSectionLevelId, so toString prints it without quotes: an unset
         * pair reads postSectionLevelId='null', postSectionLevelName=null.
         */
        public Object postSectionLevelName;
        public int cream;
        public int isTop;
        public int scanCount;
        public int commentCount;
        public int postSectionCount;
        public String comment;
        public int draught;
        public int classify;
        public String platform;
        public String classifyContent;
        public String plainText;
        public String imageSrc;
        public String creamText;
        public String topText;
        public String timeText;
        public String image;
        public int praiseCount;
        public int opposeCount;
        public String replyUserId;
        public String replyUserName;
        /**
         * replyTime is an int, unlike the long time fields, so values above 2147483647 do not fit.
         */
        public int replyTime;
        public int logReply;
        public Object activityImage;
        public Object activityMemo;
        public String activityTime;
        public Object activityStartTime;
        public Object activityEndTime;
        public int inSet;
        public Object appImageList;
        public Object appVideoList;
        public Object appComment;
        public Object voteContent;
        public Object voteSelect;
        public int type;
        public int optionCount;
        public Object voteOptions;
        public int reported;
        public int reportedExperience;
        public Object reportedComment;
        public String backUpComment;
        public Object reportedUserName;
        public Object reportedTime;
        public Object reportedTip;
        public int removeStatus;
        public String merge;
        public String version;
        public String versionVideo;
        public int rewardScore;
        public int rewardCount;
        public int rewardMax;
        /**
         * These lists start as null; toString still works then, since string concatenation turns a
         * null reference into the text null.
         */
        public List<String> userReplyList;
        public List<?> opposeList;
        public List<?> imageList;
        public List<?> reportedDTOList;
        public List<VideoListBean> videoList;

        @Override
        public String toString() {
            // The text starts with BadgePerDay{ rather than the class name, so log searches must
            // use that label; videoList is printed before imageList and reportedDTOList, not in
            // declaration order.
            return "BadgePerDay{" +
                    "fpostId='" + fpostId + '\'' +
                    ", personId='" + personId + '\'' +
                    ", personName='" + personName + '\'' +
                    ", postTitle='" + postTitle + '\'' +
                    ", postSectionId='" + postSectionId + '\'' +
                    ", postSectionName='" + postSectionName + '\'' +
                    ", time=" + time +
                    ", updateTime=" + updateTime +
                    ", updateDateTime=" + updateDateTime +
                    ", postSectionLevelId='" + postSectionLevelId + '\'' +
                    ", postSectionLevelName=" + postSectionLevelName +
                    ", cream=" + cream +
                    ", isTop=" + isTop +
                    ", scanCount=" + scanCount +
                    ", commentCount=" + commentCount +
                    ", postSectionCount=" + postSectionCount +
                    ", comment='" + comment + '\'' +
                    ", draught=" + draught +
                    ", classify=" + classify +
                    ", platform='" + platform + '\'' +
                    ", classifyContent='" + classifyContent + '\'' +
                    ", plainText='" + plainText + '\'' +
                    ", imageSrc='" + imageSrc + '\'' +
                    ", creamText='" + creamText + '\'' +
                    ", topText='" + topText + '\'' +
                    ", timeText='" + timeText + '\'' +
                    ", image='" + image + '\'' +
                    ", praiseCount=" + praiseCount +
                    ", opposeCount=" + opposeCount +
                    ", replyUserId='" + replyUserId + '\'' +
                    ", replyUserName='" + replyUserName + '\'' +
                    ", replyTime=" + replyTime +
                    ", logReply=" + logReply +
                    ", activityImage=" + activityImage +
                    ", activityMemo=" + activityMemo +
                    ", activityTime='" + activityTime + '\'' +
                    ", activityStartTime=" + activityStartTime +
                    ", activityEndTime=" + activityEndTime +
                    ", inSet=" + inSet +
                    ", appImageList=" + appImageList +
                    ", appVideoList=" + appVideoList +
                    ", appComment=" + appComment +
                    ", voteContent=" + voteContent +
                    ", voteSelect=" + voteSelect +
                    ", type=" + type +
                    ", optionCount=" + optionCount +
                    ", voteOptions=" + voteOptions +
                    ", reported=" + reported +
                    ", reportedExperience=" + reportedExperience +
                    ", reportedComment=" + reportedComment +
                    ", backUpComment='" + backUpComment + '\'' +
                    ", reportedUserName=" + reportedUserName +
                    ", reportedTime=" + reportedTime +
                    ", reportedTip=" + reportedTip +
                    ", removeStatus=" + removeStatus +
                    ", merge='" + merge + '\'' +
                    ", version='" + version + '\'' +
                    ", versionVideo='" + versionVideo + '\'' +
                    ", rewardScore=" + rewardScore +
                    ", rewardCount=" + rewardCount +
                    ", rewardMax=" + rewardMax +
                    ", userReplyList=" + userReplyList +
                    ", opposeList=" + opposeList +
                    ", videoList=" + videoList +
                    ", imageList=" + imageList +
                    ", reportedDTOList=" + reportedDTOList +
                    '}';
        }

        /**
         * Serializable so a ListBean carrying videos can still be serialized; both URLs are plain
         * strings that toString prints quoted.
         */
        public static class VideoListBean implements Serializable {

            public String imageUrl;
            public String videoUrl;

            @Override
            public String toString() {
                return "VideoListBean{" +
                        "imageUrl='" + imageUrl + '\'' +
                        ", videoUrl='" + videoUrl + '\'' +
                        '}';
            }
        }
    }
}
